/*
 * Starts a Firebase Remote Config refresh. It applies default settings and the in-app defaults,
 * then requests a fetch with a two-hour cache window. Separate new MultiCallback(0) instances are
 * registered for success and failure, and activate is called without waiting for the fetch to
 * finish.
 */
package app.analytics;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.ids.RemoteConfigDefaults;
import app.image.MultiCallback;

public abstract class RemoteConfigHelper {
    public static final String TAG = "RemoteConfig";
    public static final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

    public static void fetchRemoteConfig() {
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();

        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.setDefaultsAsync(RemoteConfigDefaults.default_remote_config);
        // Firebase reads this in seconds: 3600 * 2 = 7200, which is two hours.
        long cacheExpiration = 3600 * 2;
        remoteConfig.fetch(cacheExpiration).addOnSuccessListener(new MultiCallback(0))
                .addOnFailureListener(new MultiCallback(0));
        remoteConfig.activate();
    }
}
