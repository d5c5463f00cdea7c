/*
 * Asks AdLoader2 for one named loader and starts its preload with the splash activity. Kinds 0, 1
 * and 2 pick three different loader names, and any other value picks lovin_banner.
 */
package com.cyveria.qrcode.activity;

import src.ad.adapters.AdLoader2;

// Preloads the ad placement selected by kind.
public final class SplashAdLoadTask implements Runnable {
    public final int kind;
    public final SplashActivity activity;

    public SplashAdLoadTask(SplashActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
        // getClass() throws NullPointerException when activity is null, before any loader is
        // looked up.
        activity.getClass();
        AdLoader2.getLoader(activity, "splash_inter").preload(activity);
        break;
    }
    case 1: {
        activity.getClass();
        AdLoader2.getLoader(activity, "lovin_inter").preload(activity);
        break;
    }
    case 2: {
        activity.getClass();
        AdLoader2.getLoader(activity, "lovin_native").preload(activity);
        break;
    }
    default: {
        activity.getClass();
        AdLoader2.getLoader(activity, "lovin_banner").preload(activity);
        break;
    }
}
}
}
