/*
 * Static one-line wrappers over platform locale, Optional, shared-preferences and toolbar calls.
 */
package app.ui.listeners;

import android.content.Context;
import android.os.LocaleList;
import android.widget.Toolbar;

import java.util.Locale;
import java.util.Optional;

public abstract class LocaleCompatHelper {
    
    public static boolean localeListEquals(Object obj, LocaleList localeList) {
        // equals is called on localeList, so localeList must not be null, while obj may be.
        return localeList.equals(obj);
    }

    public static Object getOptionalOrDefault(Optional optional) {
        // An empty Optional yields Integer.MAX_VALUE, boxed as an Integer.
        return optional.orElse(Integer.MAX_VALUE);
    }

    public static Locale firstLocale(LocaleList localeList) {
        return localeList.get(0);
    }

    public static void deleteSharedPrefs(final Context context, final String name) {
        context.deleteSharedPreferences(name);
    }

    public static void resetTitleMarginStart(final Toolbar toolbar) {
        toolbar.setTitleMarginStart(0);
    }
}
