/*
 * Picks the SharedPreferences call from a runtime type: getValue tests the default, and setValue
 * tests the value being written. Both take the store and key from their arguments, so a delegate
 * carries no state beyond its default.
 */
package app.settings;

import android.content.SharedPreferences;

import reflect.PropertyRef;

/**
 * Delegate of one AppPreferences property: reads and writes the property's value in the
 * preferences under the property's name, with the type of its default value.
 */
public final class PrefDelegate {
    public final Object defaultValue;

    public PrefDelegate(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object getValue(AppPreferences thisRef, PropertyRef property) {
        SharedPreferences prefs = thisRef.sharedPreferences;
        String key = property.name;
        if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        }
        // Reached for a String default and for a null default. Any other default type would also
        // land here and fail the String cast.
        return prefs.getString(key, (String) defaultValue);
    }

    public void setValue(AppPreferences thisRef, PropertyRef property, Object value) {
        SharedPreferences.Editor editor = thisRef.sharedPreferences.edit();
        String key = property.name;
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // A null value reaches this branch, and putString with null removes the key, so the
            // next read returns the default.
            editor.putString(key, (String) value);
        }
        editor.apply();
    }
}
