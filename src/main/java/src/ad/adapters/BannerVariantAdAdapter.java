/*
 * Banner adapter that loads and displays exactly like BannerAdAdapter but reports the ad key
 * ab_banner_h.
 */
package src.ad.adapters;

/**
 * Banner variant.
 */
public final class BannerVariantAdAdapter extends BannerAdAdapter {

    public BannerVariantAdAdapter(String adUnitId, String logTag) {
        super(adUnitId, logTag);
    }

    @Override
    public final String getAdKey() {
        return "ab_banner_h";
    }
}
