/*
 * Bridges Google Mobile Ads AdListener events to a BaseAdAdapter, with kind choosing the adapter
 * type: 0 casts it to BannerAdAdapter and any other value to NativeAdAdapter. Banners get load,
 * failure, open-as-click and impression forwarded. Native ads get failure, click and impression,
 * while their successful loads arrive through NativeLoadListener. Banner loads and every failure
 * path cancel the adapter's pending timeout.
 */
package src.ad.adapters;

import android.util.Log;

import config.AdConfig;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.cyveria.qrcode.util.ToastTask;

public final class AdListenerAdapter extends AdListener {

    /**
     * Must match the adapter's class, or the casts below throw ClassCastException.
     */
    public final int kind;
    public final BaseAdAdapter adapter;

    public AdListenerAdapter(BaseAdAdapter adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public void onAdLoaded() {
        switch (kind) {
            case 0:
                Log.e("ffrr", "banner adloaded ");
                ((BannerAdAdapter) adapter).loadTime = System.currentTimeMillis();
                ((BannerAdAdapter) adapter).cancelTimeout();
                ((BannerAdAdapter) adapter).loadTime = System.currentTimeMillis();
                ((BannerAdAdapter) adapter).notifyLoaded();
                ((BannerAdAdapter) adapter).cancelTimeout();
                break;
            // Native loads are reported by NativeLoadListener, which also rejects incomplete ads,
            // so nothing is forwarded here.
            case 1:
            default:
                super.onAdLoaded();
                break;
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        switch (kind) {
            case 0:
                super.onAdFailedToLoad(adError);
                // Banner failures pass the error's full toString text to listeners.
                Log.e("ffrr", "load fail: " + adError);
                ((BannerAdAdapter) adapter).cancelTimeout();
                ((BannerAdAdapter) adapter).notifyError(adError.toString());
                break;
            case 1:
            default:
                super.onAdFailedToLoad(adError);
                // Builds "message code". For example, message "No fill" with code 3 gives "No fill
                // 3", and a null error gives "null null".
                Integer errorCode = null;
                String errorMsg = null;
                if (adError != null) {
                    errorCode = adError.getCode();
                    errorMsg = adError.getMessage();
                } else {
                    errorMsg = "null";
                }
                ((NativeAdAdapter) adapter).notifyError(errorMsg + " " + errorCode);
                // Only in debug builds, the same text is also shown as a toast posted through
                // AdLoader2.mainHandler.
                if (AdConfig.debug) {
                    AdLoader2.mainHandler.post(new ToastTask(errorMsg + " " + errorCode, 3));
                }
                ((NativeAdAdapter) adapter).cancelTimeout();
                break;
        }
    }

    @Override
    public void onAdOpened() {
        switch (kind) {
            case 0:
                // For banners, opening the ad is what counts as a click.
                super.onAdOpened();
                ((BannerAdAdapter) adapter).notifyClicked();
                break;
            default:
                super.onAdOpened();
                break;
        }
    }

    @Override
    public void onAdClicked() {
        switch (kind) {
            // Native clicks are reported from onAdClicked instead.
            case 1:
                super.onAdClicked();
                ((NativeAdAdapter) adapter).notifyClicked();
                break;
            default:
                super.onAdClicked();
                break;
        }
    }

    @Override
    public void onAdClosed() {
        switch (kind) {
            case 0:
                super.onAdClosed();
                boolean TESTValog = AdConfig.debug;
                break;
            default:
                super.onAdClosed();
                break;
        }
    }

    @Override
    public final void onAdImpression() {
        switch (kind) {
            case 0:
                // Impressions become notifyShown for both kinds.
                super.onAdImpression();
                ((BannerAdAdapter) adapter).notifyShown();
                break;
            default:
                super.onAdImpression();
                ((NativeAdAdapter) adapter).notifyShown();
                break;
        }
    }
}
