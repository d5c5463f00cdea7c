package ads;

import android.util.Log;

import config.AdConfig;

/**
 * Log of the ad layer (source set-up, load failures).
 */
public final class AdManager {
    public static final String TAG = "AdManager";

    private AdManager() {
    }

    public static void log(String message) {
        if (AdConfig.debug) {
            Log.d(TAG, message);
        }
    }
}
