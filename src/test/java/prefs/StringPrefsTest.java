package prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import permissions.PreferenceProperty;

/**
 * The scanner's permission requests (issues 8 and 9): a granted permission answers at once, a
 * missing one is asked for and its handler waits in PreferenceProperty.
 */
@RunWith(RobolectricTestRunner.class)
public class StringPrefsTest {

    @Test
    public void grantedPermissionAnswersAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        List<Integer> results = new ArrayList<>();
        StringPrefs.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, (grant, permission) -> {
            results.add(grant);
            return true;
        });
        assertEquals(1, results.size());
        assertEquals(PackageManager.PERMISSION_GRANTED, (int) results.get(0));
    }

    @Test
    public void missingPermissionIsRequested() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        List<Integer> results = new ArrayList<>();
        actions.PermissionHandler handler = (grant, permission) -> {
            results.add(grant);
            return true;
        };
        StringPrefs.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, handler);
        assertTrue(results.isEmpty());
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(PreferenceProperty.getInstance().pendingActions.contains(handler));
        PreferenceProperty.getInstance().pendingActions.remove(handler);
        PreferenceProperty.getInstance().pendingRequests.clear();
    }
}
