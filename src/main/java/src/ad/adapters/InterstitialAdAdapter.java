/*
 * AdMob interstitial adapter. load requests an ad through InterstitialLoadCallback, which stores
 * the ad here, and starts a 20-second timeout; show counts the show and presents the stored ad.
 */
package src.ad.adapters;

import android.app.Activity;
import android.content.Context;

import config.AdConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Adapter for interstitial placements.
 */
public class InterstitialAdAdapter extends BaseAdAdapter {

    /**
     * Field initializers run after the super constructor, so this copies the adUnitId that has
     * already been set.
     */
    public final String adUnitId2 = this.adUnitId;
    public InterstitialAd interstitialAd;

    public InterstitialAdAdapter(String adUnitId, String logTag) {
        super(adUnitId, logTag);
        this.timeoutMillis = 20_000L;
    }

    @Override
    public String getAdKey() {
        return "ab_interstitial";
    }

    @Override
    public final IAdAdapter.AdSource getAdSource() {
        return IAdAdapter.AdSource.admob;
    }

    @Override
    public final void load(Context context, AdAdapterListener listener) {
        boolean TESTValog = AdConfig.debug;
        this.listener = listener;
        AdRequest request = new AdRequest.Builder().build();
        InterstitialLoadCallback callback = new InterstitialLoadCallback(this);
        InterstitialAd.load(context, this.adUnitId2, request, callback);
        this.startTimeout();
    }

    @Override
    public final void show(Activity activity, String tag) {
        // Requires a prior successful load; interstitialAd is null before that, and show would
        // throw NullPointerException.
        this.markShown();
        this.interstitialAd.show(activity);
    }


}
