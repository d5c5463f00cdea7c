// A stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk): called members only. loadAd
// completes on the main looper with a plain ad (onAdLoaded), or onAdLoadFailed (-5001) when the
// unit id is empty. A loaded ad shows once: onAdDisplayed, then onAdHidden on the main looper; a
// show with no loaded ad reports onAdDisplayFailed (-23). Nothing goes to a network.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxInterstitialAd {
    private final String adUnitId;
    private final Map<String, Object> localExtraParameters = new HashMap<>();
    private MaxAdListener listener;
    private MaxAd loaded;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }

    public Object getLocalExtraParameter(String key) {
        return localExtraParameters.get(key);
    }

    public void loadAd() {
        PlainAd.MAIN.post(() -> {
            MaxAdListener current = listener;
            if (PlainAd.isEmpty(adUnitId)) {
                if (current != null) {
                    current.onAdLoadFailed(adUnitId, PlainAd.error(-5001, "Ad failed to load"));
                }
                return;
            }
            loaded = new PlainAd(adUnitId);
            if (current != null) {
                current.onAdLoaded(loaded);
            }
        });
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void showAd(String placement) {
        MaxAd ad = loaded;
        MaxAdListener current = listener;
        if (ad == null) {
            if (current != null) {
                current.onAdDisplayFailed(null, PlainAd.error(-23, "Ad not ready"));
            }
            return;
        }
        loaded = null;
        if (current != null) {
            current.onAdDisplayed(ad);
            PlainAd.MAIN.post(() -> current.onAdHidden(ad));
        }
    }

    public void destroy() {
        listener = null;
        loaded = null;
    }
}
