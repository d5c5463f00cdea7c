package src.ad.adapters;

import app.holder.ResourceWrapper;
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

        // The listener is called directly here, before the timeout is cancelled.
        if (this.owner.listener != null) {
            this.owner.listener.onAdLoaded(this.owner);
        }

        // Unlike interstitials, the timeout is cancelled before notifyLoaded runs.
        this.owner.cancelTimeout();
        this.owner.notifyLoaded();
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        if (this.owner.listener != null) {
            ResourceWrapper listener = this.owner.listener;
            // The outer listener gets the error prefixed with "ErrorCode: ". notifyError gets it
            // without the prefix.
            StringBuilder message = (new StringBuilder()).append("ErrorCode: ");
            listener.onAdError(message.append(adError.toString()).toString());
        }

        this.owner.cancelTimeout();
        this.owner.notifyError(adError.toString());
    }
}
