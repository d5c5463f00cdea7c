package prefs;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import actions.PermissionHandler;
import permissions.PreferenceProperty;

/**
 * Asks for runtime permissions. The handler hears at once about each permission already granted;
 * the others are requested, and BaseActivity.onRequestPermissionsResult hands their results to the
 * handlers waiting in PreferenceProperty.
 */
public final class StringPrefs {

    private StringPrefs() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, PermissionHandler handler) {
        if (activity == null) {
            return;
        }
        PreferenceProperty manager = PreferenceProperty.getInstance();
        synchronized (manager) {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                    // A handler that is done with this result waits for nothing more.
                    if (handler.onResult(PackageManager.PERMISSION_GRANTED, permission)) {
                        return;
                    }
                } else {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                return;
            }
            manager.pendingActions.add(handler);
            // A permission already being asked for is not asked for twice; its result reaches
            // every waiting handler.
            List<String> request = new ArrayList<>();
            for (String permission : missing) {
                if (manager.pendingRequests.add(permission)) {
                    request.add(permission);
                }
            }
            if (!request.isEmpty()) {
                ActivityCompat.requestPermissions(activity, request.toArray(new String[0]), 1);
            }
        }
    }
}
