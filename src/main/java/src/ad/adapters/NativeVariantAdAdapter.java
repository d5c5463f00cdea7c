/*
 * Native adapter that behaves like NativeAdAdapter but reports a key built from variant: 0 gives
 * adm_h, and any other value gives adm_m.
 */
package src.ad.adapters;

/**
 * Native variant ids.
 */
public final class NativeVariantAdAdapter extends NativeAdAdapter {

    public final int variant;

    public NativeVariantAdAdapter(String adUnitId, String logTag, int variant) {
        super(adUnitId, logTag);
        this.variant = variant;
    }

    @Override
    public final String getAdKey() {
        StringBuilder key;
        switch (variant) {
            case 0:
                key = (new StringBuilder()).append("adm");
                return key + "_h";
            // Case 1 shares the default branch with every other non-zero variant.
            case 1:

            default:
                key = (new StringBuilder()).append("adm");
                return key + "_m";
        }
    }
}
