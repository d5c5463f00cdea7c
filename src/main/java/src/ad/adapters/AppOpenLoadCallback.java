/*
 * Load callback for an AppOpenAdAdapter. On success it stores the ad and its load time on the
 * owner, then cancels the pending timeout before reporting the load. On failure it cancels the
 * timeout and reports the error's toString text.
 */
package src.ad.adapters;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Objects;

/**
 * App open load callback.
 */
public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenAdAdapter owner;

    public AppOpenLoadCallback(AppOpenAdAdapter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAdLoaded(AppOpenAd ad) {
        super.onAdLoaded(ad);

        AppOpenAdAdapter adapter;
        adapter = this.owner;
        adapter.appOpenAd = ad;
        adapter.loadTime = System.currentTimeMillis();
        Objects.toString(ad);
        Objects.toString(this.owner.listener);

        // The timeout is cancelled before listeners hear of the load, so they do not also receive
        // TIME_OUT for this request.
        this.owner.cancelTimeout();
        this.owner.notifyLoaded();
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        this.owner.cancelTimeout();
        this.owner.notifyError(adError.toString());
    }
}
