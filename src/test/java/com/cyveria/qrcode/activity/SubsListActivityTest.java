/*
 * Checks the subscription list's empty state: openWith writes the stored purchase JSON through the
 * preference delegate, builds SubsListActivity, and waits until the parsed list reaches the UI
 * thread.
 */
package com.cyveria.qrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.cyveria.qrcode.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.settings.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class SubsListActivityTest {

    private static SubsListActivity openWith(String json) throws Exception {
        AppPreferences prefs = App.instance.userPrefs;
        // The value must be written before buildActivity so that the screen finds it when it is
        // created; index 63 is the delegated property that backs subsActiveListPrefPref.
        prefs.subsActiveListPrefPref.setValue(prefs, AppPreferences.delegatedProperties[63], json);
        SubsListActivity activity = Robolectric.buildActivity(SubsListActivity.class).setup().get();
        // The stored list is parsed off the UI thread and handed back to it.
        for (int i = 0; i < 50 && activity.adapter.purchases.isEmpty() && !json.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void noSubscriptionsHidesTheCancelEntry() throws Exception {
        // An empty stored value gives no purchases, and the cancel entry is then GONE rather than
        // merely invisible.
        SubsListActivity activity = openWith("");
        assertEquals(0, activity.adapter.purchases.size());
        assertEquals(View.GONE, activity.cancelView.getVisibility());
    }
}
