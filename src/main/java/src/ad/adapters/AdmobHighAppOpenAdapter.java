/*
 * Google Mobile Ads app-open adapter that differs from its parent only by reporting the key
 * adm_open_h.
 */
package src.ad.adapters;

public final class AdmobHighAppOpenAdapter extends AppOpenAdAdapter {

    @Override
    public final String getAdKey() {
        return "adm_open_h";
    }

    public AdmobHighAppOpenAdapter(String adUnitId, String slotName) {
        super(adUnitId, slotName);
    }
}
