/*
 * Receives AppLovin MAX native ad events for an AppLovinNativeAdapter. A successful load replaces
 * the adapter's ad and view, reports success and switches the visible button. A failure reports
 * the error text. Clicks are ignored.
 */
package src.ad.adapters;

import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.cyveria.qrcode.util.ToastTask;

import config.AdConfig;
import nativead.AdViewConfig;

public final class AppLovinNativeListener extends MaxNativeAdListener {
    public final AppLovinNativeAdapter owner;

    public AppLovinNativeListener(AppLovinNativeAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onNativeAdLoaded(final MaxNativeAdView view, final MaxAd ad) {

        // The previous ad is destroyed through the loader before it is replaced, so the adapter
        // holds only the newest ad.
        if (owner.ad != null) {
            owner.loader.destroy(owner.ad);
        }
        owner.ad = ad;
        owner.adView = view;
        owner.loadTime = System.currentTimeMillis();

        owner.notifyLoaded();
        owner.cancelTimeout();

        try {
            AdViewConfig config = AdLoader2.getViewConfig(owner.logTag);

            int callToActionId = config.callToActionId;
            int fallbackButtonId = config.fallbackButtonId;

            // Shows the SDK call-to-action and hides the fallback button; a missing id makes
            // findViewById return null, and the resulting exception is swallowed after the load is
            // already reported.
            view.findViewById(callToActionId).setVisibility(View.VISIBLE);
            view.findViewById(fallbackButtonId).setVisibility(View.GONE);
        } catch (Exception ignored) {}
    }

    @Override
    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
        // A null error produces the text "null null"; otherwise message and code are joined, so
        // "x" with code 2 gives "x 2".
        Integer errorCode = null;
        String errorString = "null";
        if (error != null) {
            errorCode = error.getCode();
            errorString = error.getMessage();
        }

        BaseAdAdapter adapter = owner;

        String errorString2 = errorString + " " + errorCode;
        adapter.notifyError(errorString2);

        if (AdConfig.debug) {
            AdLoader2.mainHandler.post(new ToastTask(errorString2, 5));
        }

        adapter.cancelTimeout();
    }

    @Override
    public void onNativeAdClicked(MaxAd ad) {
    }
}
