/*
 * Static one-call wrappers that build a delegate-last class loader from a dex path and parent, and
 * let an activity show over the lock screen.
 */
package app.ui.listeners;

import android.app.Activity;

import dalvik.system.DelegateLastClassLoader;

public abstract class ActivityWindowHelper {
    
    public static DelegateLastClassLoader createClassLoader(ClassLoader parent, String dexPath) {
        return new DelegateLastClassLoader(dexPath, parent);
    }

    public static void doNothing() {}

    public static void showWhenLocked(final Activity activity) {
        activity.setShowWhenLocked(true);
    }
}
