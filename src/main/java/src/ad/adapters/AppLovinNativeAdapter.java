/*
 * Loads an AppLovin MAX native ad into a view built from the slot's AdViewConfig and hands that
 * view out for display. load needs an Activity and creates the MaxNativeAdLoader once. On every
 * call it attaches a new AppLovinNativeListener and loads into a freshly bound MaxNativeAdView.
 * That listener later fills ad and adView, reports success and stops the timeout.
 */
package src.ad.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;

import config.AdConfig;
import nativead.AdViewConfig;

public final class AppLovinNativeAdapter extends BaseAdAdapter implements MaxAdRevenueListener {

    @Override
    public final IAdAdapter.AdSource getAdSource() {
        return IAdAdapter.AdSource.lovin;
    }

    @Override
    public final String getAdKey() {
        return "lovin_media";
    }

    public MaxNativeAdLoader loader;
    /**
     * Set by AppLovinNativeListener on a successful load; null before that.
     */
    public MaxNativeAdView adView;
    public MaxAd ad;

    public AppLovinNativeAdapter(String adUnitId, String slotName) {
        super(adUnitId, slotName);
    }

    //exposure
    @Override
    public final View createView(FragmentActivity activity, AdViewConfig config) {

        // The activity and config arguments are not used; the view from the last successful load
        // is returned as is, or null when nothing has loaded.
        return adView;
    }

    //load
    @Override
    public final void load(Context context, AdAdapterListener listener) {
        this.listener = listener;

        if (!(context instanceof Activity)) {
            listener.onAdError("No activity context found!");
            if (AdConfig.debug) {
                throw new RuntimeException("applovin interstitial need activity context !");
            }
            return;
        }
        if (loader == null) {
            loader = new MaxNativeAdLoader(adUnitId, (Activity) context);
        }
        // A new listener is attached on each load, replacing the previous one on the reused
        // loader.
        loader.setNativeAdListener(new AppLovinNativeListener(this));

        Activity activity = (Activity) context;
        // The layout and child view ids come from the config registered under this adapter's
        // logTag, and each load binds them into a new MaxNativeAdView.
        AdViewConfig config = AdLoader2.getViewConfig(logTag);

        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(config.layoutId)
                .setTitleTextViewId(config.titleId)
                .setBodyTextViewId(config.bodyId)
                .setAdvertiserTextViewId(-1)
                .setIconImageViewId(config.iconId)
                .setMediaContentViewGroupId(config.mediaContainerId)
                .setOptionsContentViewGroupId(config.optionsContainerId)
                .setCallToActionButtonId(config.callToActionId)
                .build();

        MaxNativeAdView mNativeAdView = new MaxNativeAdView(binder, activity);
        loader.loadAd(mNativeAdView);

        startTimeout();
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
    }
}
