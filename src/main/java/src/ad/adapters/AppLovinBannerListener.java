/*
 * Forwards AppLovin MAX banner load results to the owning BannerAdAdapter2. A successful load
 * stamps the owner's load time, stops its timeout and reports success. A failure stops the timeout
 * and reports the SDK message and code.
 */
package src.ad.adapters;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

/**
 * Load success and load failure are handled; every other banner event is ignored.
 */
public final class AppLovinBannerListener implements MaxAdViewAdListener {
    public final BannerAdAdapter2 owner;

    public AppLovinBannerListener(BannerAdAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError err) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // loadTime is written before notifyLoaded so code reacting to the notification sees the
        // time of this load.
        long loadTime = System.currentTimeMillis();

        BaseAdAdapter adapter = owner;
        adapter.loadTime = loadTime;

        adapter.cancelTimeout();
        adapter.loadTime = System.currentTimeMillis();

        adapter.notifyLoaded();
        adapter.cancelTimeout();
    }

    @Override
    public void onAdLoadFailed(String id, MaxError err) {
        // The timeout is cancelled before the error is reported; message "x" with code 2 reaches
        // notifyError as "x 2".
        owner.cancelTimeout();
        owner.notifyError(err.getMessage() + " " + err.getCode());
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

}
