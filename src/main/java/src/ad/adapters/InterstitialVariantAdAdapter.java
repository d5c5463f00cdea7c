/*
 * Interstitial adapter that loads and shows like its parent and reports a key built from variant:
 * 0 gives ab_interstitial_h, and any other value gives ab_interstitial_m.
 */
package src.ad.adapters;

/**
 * Interstitial variant ids.
 */
public final class InterstitialVariantAdAdapter extends InterstitialAdAdapter {

    public final int variant;

    public InterstitialVariantAdAdapter(String adUnitId, String logTag, int variant) {
        super(adUnitId, logTag);
        this.variant = variant;
    }

    @Override
    public final String getAdKey() {
        StringBuilder key;
        switch (variant) {
            case 0:
                key = (new StringBuilder()).append("ab_interstitial");
                return key + "_h";
            case 1:

            // Case 1 falls through here along with every other non-zero variant.
            default:
                key = (new StringBuilder()).append("ab_interstitial");
                return key + "_m";
        }
    }
}
