// A stand-in for the AppLovin MAX SDK: called members only. loadAd renders a plain native ad into
// the given view and reports it on the main looper; an empty unit id fails with code -5001.
package com.applovin.mediation.nativeAds;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public class MaxNativeAdLoader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MaxNativeAdView view) {
        MAIN.post(() -> {
            MaxNativeAdListener current = listener;
            if (current == null) {
                return;
            }
            if (adUnitId == null || adUnitId.isEmpty()) {
                current.onNativeAdLoadFailed(adUnitId, new MaxError() {
                    @Override
                    public int getCode() {
                        return -5001;
                    }

                    @Override
                    public String getMessage() {
                        return "Ad failed to load";
                    }
                });
                return;
            }
            view.render("Ad", "Sponsored content", "Open");
            current.onNativeAdLoaded(view, new MaxAd() {
                @Override
                public String getAdUnitId() {
                    return adUnitId;
                }

                @Override
                public String getNetworkName() {
                    return "AppLovin";
                }
            });
        });
    }

    /**
     * Does nothing in this stub, unlike the MAX SDK, where this call destroys the given native ad
     * and frees what it holds.
     */
    public void destroy(MaxAd ad) {
    }

    public void destroy() {
        listener = null;
    }
}
