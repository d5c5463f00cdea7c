// A stand-in for the AppLovin MAX SDK (not an SDK class): the plain ad and the errors the stand-in
// banner and interstitial report, and the main-looper handler they answer on.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

final class PlainAd implements MaxAd {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String adUnitId;

    PlainAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getNetworkName() {
        return "AppLovin";
    }

    static MaxError error(int code, String message) {
        return new MaxError() {
            @Override
            public int getCode() {
                return code;
            }

            @Override
            public String getMessage() {
                return message;
            }

            @Override
            public String toString() {
                return "MaxError(code=" + code + ", message=" + message + ")";
            }
        };
    }

    static boolean isEmpty(String adUnitId) {
        return adUnitId == null || adUnitId.isEmpty();
    }
}
