// A stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): called
// members only. Nothing goes to a network; every load completes on the main looper with a plain ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MobileAds() {
    }

    /** Reports completion on the main looper, with no adapter states. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            MAIN.post(() -> listener.onInitializationComplete(new InitializationStatus()));
        }
    }
}
