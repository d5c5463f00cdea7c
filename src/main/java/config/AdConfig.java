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
}
