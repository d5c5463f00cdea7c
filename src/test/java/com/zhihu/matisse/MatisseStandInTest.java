package com.zhihu.matisse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The picker stand-in (issue 9): it opens the system picker and returns the picked image under
 * Matisse's result keys.
 */
@RunWith(RobolectricTestRunner.class)
public class MatisseStandInTest {

    @Test
    public void pickedImageComesBackUnderMatisseKeys() {
        Activity activity = Robolectric.buildActivity(MatisseActivity.class, new Intent()).setup().get();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        ArrayList<Uri> uris = result.getParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION);
        ArrayList<String> paths = result.getStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH);
        assertEquals(picked, uris.get(0));
        assertEquals(1, paths.size());
    }

    @Test
    public void cancelledPickCancels() {
        Activity activity = Robolectric.buildActivity(MatisseActivity.class, new Intent()).setup().get();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
