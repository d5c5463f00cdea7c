// A stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk): called members only. A banner is
// a blank view; loadAd completes on the main looper with onAdLoaded, or onAdLoadFailed (-5001) when
// the unit id is empty. Nothing goes to a network.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final Map<String, Object> localExtraParameters = new HashMap<>();
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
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
            MaxAdViewAdListener current = listener;
            if (current == null) {
                return;
            }
            if (PlainAd.isEmpty(adUnitId)) {
                current.onAdLoadFailed(adUnitId, PlainAd.error(-5001, "Ad failed to load"));
                return;
            }
            current.onAdLoaded(new PlainAd(adUnitId));
        });
    }

    public void destroy() {
        listener = null;
    }
}
