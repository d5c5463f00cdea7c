package com.google.common.reflect;

/**
 * The ad-SDK set-up that App.initAds builds (kind 3) and AdLoader2.initialize reads: b is the
 * house-ad (prophet) app key, c the AdMob application id, d the set of enabled source keys.
 * l() and o() tell whether the AdMob and the Vungle SDK are in the build.
 */
public final class m0 {
    public final int kind;
    public Object b;
    public Object c;
    public Object d;

    public m0(int kind) {
        this.kind = kind;
    }

    public boolean l() {
        return present("com.google.android.gms.ads.MobileAds");
    }

    public boolean o() {
        return present("com.vungle.warren.Vungle");
    }

    private static boolean present(String className) {
        try {
            Class.forName(className, false, m0.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
