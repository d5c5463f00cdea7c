/*
 * Loads and shows an AppLovin MAX interstitial for a slot and reports results through the base
 * adapter's listener. load requires an Activity context, creates the MaxInterstitialAd once and
 * registers this object as its listener. The first load starts with an Amazon APS video bid, while
 * later loads call loadAd directly. Each load arms the base timeout, which the SDK load callbacks
 * cancel. show mutes the SDK and plays the ad only if it is ready.
 */
package src.ad.adapters;

import android.app.Activity;
import android.content.Context;

import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdSize;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.cyveria.qrcode.util.ToastTask;

import config.AdConfig;
import app.wrappers.TaggedHolder;

public final class AppLovinInterstitialAdapter extends BaseAdAdapter implements MaxAdListener {

    @Override
    public final IAdAdapter.AdSource getAdSource() {
        return IAdAdapter.AdSource.lovin;
    }

    @Override
    public final String getAdKey() {
        return "lovin_media_interstitial";
    }

    /**
     * Created on the first load that has an Activity and reused afterwards; show expects it to
     * exist.
     */
    public MaxInterstitialAd interstitialAd;
    public Context context;
    public boolean needsReload;
    public MaxAd loadedAd;

    public AppLovinInterstitialAdapter(String adUnitId, String slotName) {
        super(adUnitId, slotName);
    }

    @Override
    public final void load(Context context, AdAdapterListener listener) {
        this.listener = listener;
        this.context = context;

        // A non-Activity context is reported to the listener as an error and, when AdConfig.debug
        // is set, also thrown, so the ad is never built on a non-Activity context.
        if (!(context instanceof Activity)) {
            listener.onAdError("No activity context found!");
            if (AdConfig.debug) {
                throw new RuntimeException("applovin interstitial need activity context !");
            }
            return;
        }
        if (interstitialAd == null) {
            interstitialAd = new MaxInterstitialAd(adUnitId, (Activity) context);
            interstitialAd.setListener(this);
            needsReload = true;
        }

        // needsReload is a one-shot flag, cleared before the APS video request (320x480) is set
        // up. The first load goes through the APS bid, whose callback then loads the
        // interstitial; later loads load it directly.
        if (needsReload) {
            needsReload = false;

            DTBAdRequest loader = new DTBAdRequest();
            loader.setSizes(new DTBAdSize.DTBVideo(320, 480, "YOUR_APS_VIDEO_SLOT_UUID"));

            loader.loadAd(new TaggedHolder(22, this));
        } else {
            interstitialAd.loadAd();
        }
        // The timeout starts after either request is issued; onAdLoaded and onAdLoadFailed cancel
        // it.
        startTimeout();
    }

    @Override
    public final void show(Activity activity, String placement) {
        // The shown mark is recorded before the readiness check, so a call while the ad is not
        // ready still counts as shown but displays nothing.
        markShown();

        if (context != null) {
            // Muting uses the context stored by load and is skipped when none has been stored.
            AppLovinSdk.getInstance(context).getSettings().setMuted(true);
        }
        if (interstitialAd.isReady()) {
            interstitialAd.showAd(placement);
        }
    }

    @Override
    public final void onTimeout() {
        if (listener != null) listener.onAdError("TIME_OUT");
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError err) {
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
    }

    @Override
    public void onAdLoadFailed(String id, MaxError err) {
        // notifyError receives message plus code, so message "m" with code 3 gives "m 3".
        Integer errorCode = err.getCode();
        String errorString = err.getMessage() + " " + errorCode;

        notifyError(errorString);

        if (AdConfig.debug) {
            // When AdConfig.debug is set, the same text is also posted as a toast through the main
            // handler.
            AdLoader2.mainHandler.post(new ToastTask(errorString, 4));
        }

        cancelTimeout();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // The ad is kept and loadTime stamped before notifyLoaded so listeners see both.
        loadedAd = ad;
        loadTime = System.currentTimeMillis();
        notifyLoaded();

        cancelTimeout();
    }
}
