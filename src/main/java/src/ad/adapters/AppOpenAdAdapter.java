/*
 * Loads and shows a Google Mobile Ads app-open ad. load sends a default AdRequest with an
 * AppOpenLoadCallback bound to this adapter and arms the timeout. show attaches an
 * AppOpenFullScreenCallback and displays appOpenAd only when both it and the activity are
 * non-null. Otherwise show does nothing.
 */
package src.ad.adapters;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;


public class AppOpenAdAdapter extends BaseAdAdapter {
    /**
     * Copy of the unit id passed to the constructor; load uses it for the request.
     */
    public final String adUnitId3;

    @Override
    public final IAdAdapter.AdSource getAdSource() {
        return IAdAdapter.AdSource.admob;
    }

    @Override
    public String getAdKey() {
        return "adm_open";
    }

    /**
     * Not assigned in this class; show does nothing while it is null.
     */
    public AppOpenAd appOpenAd;

    public AppOpenAdAdapter(String adUnitId, String slotName) {
        super(adUnitId, slotName);
        this.adUnitId3 = adUnitId;
    }

    @Override
    public final void load(Context context, AdAdapterListener listener) {
        System.currentTimeMillis();
        this.listener = listener;

        AdRequest request = new AdRequest.Builder().build();

        AppOpenAd.load(context, adUnitId3, request, new AppOpenLoadCallback(this));
        startTimeout();
    }

    @Override
    public final void show(Activity activity, String placement) {

        if (appOpenAd != null && activity != null) {

            appOpenAd.setFullScreenContentCallback(new AppOpenFullScreenCallback(this));

            appOpenAd.show(activity);
        }
    }

    @Override
    public final void onTimeout() {

        if (listener != null) listener.onAdError("TIME_OUT");
    }

    @Override
    public final void markShown() {
        throw null;
    }
}
