// A stand-in for the Google Mobile Ads SDK: called members only. A banner is a blank view; loadAd
// completes on the main looper (onAdLoaded, then onAdImpression), or fails with code 1 (invalid
// request) when no unit id or size is set.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.MAIN.post(() -> {
            AdListener listener = adListener;
            if (listener == null) {
                return;
            }
            if (adUnitId == null || adUnitId.isEmpty() || adSize == null) {
                listener.onAdFailedToLoad(new LoadAdError(1, "Invalid request"));
                return;
            }
            listener.onAdLoaded();
            listener.onAdImpression();
        });
    }

    public void destroy() {
        adListener = null;
    }
}
