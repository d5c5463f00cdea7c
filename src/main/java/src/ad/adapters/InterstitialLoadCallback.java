/*
 * Forwards interstitial load results to its InterstitialAdAdapter. Success stores the ad and its
 * load time and then notifies; failure reports "message code". Both paths cancel the pending
 * timeout after notifying.
 */
package src.ad.adapters;

import config.AdConfig;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.cyveria.qrcode.util.ToastTask;

/**
 * Load callback that forwards to owner adapter.
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final InterstitialAdAdapter owner;

    public InterstitialLoadCallback(InterstitialAdAdapter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        super.onAdLoaded(ad);

        InterstitialAdAdapter adapter;
        adapter = this.owner;
        adapter.interstitialAd = ad;
        adapter.loadTime = System.currentTimeMillis();
        adapter.notifyLoaded();
        // Because cancelling comes after notifyLoaded, a listener that starts another load from
        // its callback has that new timeout removed as well.
        adapter.cancelTimeout();
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        // Code 3 with message "No fill" gives "No fill 3"; a null error gives "null null".
        Integer errorCode = null;
        String errorMsg = null;
        if (adError != null) {
            errorCode = adError.getCode();
            errorMsg = adError.getMessage();
        } else {
            errorMsg = "null";
        }
        this.owner.notifyError(errorMsg + " " + errorCode);
        // Debug builds also toast the same text through the main handler.
        if (AdConfig.debug) {
            AdLoader2.mainHandler.post(new ToastTask(errorMsg + " " + errorCode, 2));
        }
        this.owner.cancelTimeout();
    }
}
