package com.cyveria.qrcode.util;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import ads.AdManager;
import app.analytics.AdAnalytics;
import src.ad.adapters.AdAdapter;
import src.ad.adapters.AdAdapterListener;

/**
 * Ad callbacks, chosen by kind. Kind 27: the end of the ad-SDK start-up (AdLoader2.initialize).
 * Kind 28: the state listener of a shown app-open ad (AppOpenAdManager), which reports its click.
 */
public final class AdCallback implements OnInitializationCompleteListener, AdAdapterListener {
    public final int kind;

    public AdCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        AdManager.log("ad sdk initialized: " + status.getAdapterStatusMap().keySet());
    }

    @Override
    public void onAdLoaded(AdAdapter adapter) {
    }

    @Override
    public void onAdError(String reason) {
    }

    @Override
    public void onAdClicked(AdAdapter adapter) {
        if (kind == 28) {
            AdAnalytics.instance.logAdClick("open_ad");
        }
    }
}
