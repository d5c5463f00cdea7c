package nativead;

/**
 * The view ids of one native/banner ad layout, set field by field (App.initAds) and frozen into
 * an AdViewConfig. An id left unset stays -1 (View.NO_ID), so its lookup finds nothing.
 */
public final class AdViewConfigBuilder {
    public final int layoutRes;
    public int title = -1;
    public int subtitle = -1;
    public int ctaText = -1;
    public int ctaBtn = -1;
    public int icon = -1;
    public int adChoices = -1;
    public int coverImage = -1;
    public int mediaView = -1;
    public int coverLayout = -1;

    public AdViewConfigBuilder(int layoutRes) {
        this.layoutRes = layoutRes;
    }
}
