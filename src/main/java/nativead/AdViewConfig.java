package nativead;

/**
 * The layout and view ids an adapter binds a native/banner ad into, under the names the adapters
 * read. The SDK's call-to-action is the button (ctaBtn); the text (ctaText) is the fallback the
 * AppLovin adapter hides. The cover image is both the main media placeholder and the house-ad
 * image; the cover layout holds AppLovin's media view.
 */
public final class AdViewConfig {
    public final int layoutId;
    public final int titleId;
    public final int bodyId;
    public final int iconId;
    public final int imageId;
    public final int ratingId;
    public final int callToActionId;
    public final int fallbackButtonId;
    public final int mainMediaId;
    public final int mediaViewId;
    public final int mediaContainerId;
    public final int optionsContainerId;

    public AdViewConfig(AdViewConfigBuilder builder) {
        this.layoutId = builder.layoutRes;
        this.titleId = builder.title;
        this.bodyId = builder.subtitle;
        this.iconId = builder.icon;
        this.imageId = builder.coverImage;
        this.ratingId = -1;
        this.callToActionId = builder.ctaBtn;
        this.fallbackButtonId = builder.ctaText;
        this.mainMediaId = builder.coverImage;
        this.mediaViewId = builder.mediaView;
        this.mediaContainerId = builder.coverLayout;
        this.optionsContainerId = builder.adChoices;
    }
}
