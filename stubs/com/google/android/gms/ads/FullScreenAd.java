// A stand-in for the Google Mobile Ads SDK: the shared part of the full-screen formats (not an SDK
// class). Showing a plain full-screen ad reports shown and impression, then dismissed on the main
// looper; an ad shows once, a second show fails with code 1.
package com.google.android.gms.ads;

import android.app.Activity;

public abstract class FullScreenAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;
    private boolean shown;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return callback;
    }

    public void show(Activity activity) {
        FullScreenContentCallback current = callback;
        if (shown || activity == null) {
            if (current != null) {
                current.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown or no activity"));
            }
            return;
        }
        shown = true;
        if (current != null) {
            current.onAdShowedFullScreenContent();
            current.onAdImpression();
            MobileAds.MAIN.post(current::onAdDismissedFullScreenContent);
        }
    }

    /** Completes a load on the main looper: a plain ad, or code 1 when the unit id is empty. */
    protected static <T extends FullScreenAd> void complete(String adUnitId, T ad, AdLoadCallback<T> callback) {
        MobileAds.MAIN.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onAdFailedToLoad(new LoadAdError(1, "Invalid request"));
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }
}
