package ads;

import android.os.Bundle;
import android.util.Log;

import app.analytics.AdAnalytics;
import config.AdConfig;
import src.ad.adapters.AdAdapter;

/**
 * Log of the ad layer (source set-up, load failures), and the record of each ad shown.
 */
public final class AdManager {
    public static final String TAG = "AdManager";
    private static final AdManager instance = new AdManager();

    private AdManager() {
    }

    public static AdManager getInstance() {
        return instance;
    }

    /** Records that the ad was shown: the event, with the ad's source. */
    public void trackAdShow(AdAdapter ad, String event) {
        Bundle params = new Bundle();
        params.putString("source", String.valueOf(ad.getAdSource()));
        AdAnalytics.logEvent(event, params);
    }

    public static void log(String message) {
        if (AdConfig.debug) {
            Log.d(TAG, message);
        }
    }
}
