/*
 * Wraps the private "ad_local_data" SharedPreferences file in one lazily built instance, made from
 * App.instance, with reads and writes of single long and string values.
 */
package src.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyveria.qrcode.App;

/**
 * The SharedPreferences file that LocalDataSourceImpl keeps ad show counts and house-ad lists in.
 */
public final class PrefsHelper {

    private static volatile PrefsHelper instance;

    private final SharedPreferences preferences;

    private PrefsHelper(Context context) {
        preferences = context.getSharedPreferences("ad_local_data", Context.MODE_PRIVATE);
    }

    /**
     * The volatile field and the second check inside the lock mean only one thread builds the
     * instance; App.instance must already be set by then.
     */
    public static PrefsHelper getInstance() {
        if (instance == null) {
            synchronized (PrefsHelper.class) {
                if (instance == null) {
                    instance = new PrefsHelper(App.instance);
                }
            }
        }
        return instance;
    }

    /**
     * defaultValue is unboxed, so it must not be null.
     */
    public Long getLong(String key, Long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    /**
     * apply queues the write to disk and returns at once.
     */
    public void putLong(String key, Long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * Gives null when the key was never stored.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
