package config;

/**
 * Ad-layer settings. `debug` turns on the adapters' debug logs and failure toasts. One instance is
 * held by the application (App.adConfig) with the callback it was made with.
 */
public final class AdConfig {
    public static boolean debug = false;

    public final Object callback;

    public AdConfig(Object callback) {
        this.callback = callback;
    }

    /** Whether the source key is one of the AdMob sources (ab_banner..., ab_interstitial..., adm...). */
    public static boolean isAdmob(String key) {
        return key != null && (key.startsWith("ab_") || key.startsWith("adm"));
    }
}
