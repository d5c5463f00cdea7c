package com.cyveria.qrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.cyveria.qrcode.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ids.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity start(int openCount) {
        App.instance.userPrefs.setAppOpenCount2(openCount);
        Intent intent = new Intent(App.instance, MainActivity.class);
        intent.putExtra("from", "splash");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static boolean keepsScreenOn(MainActivity activity) {
        return (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void splashLeadsToHomeAndTheBarSwitchesTabs() {
        MainActivity activity = start(5);
        assertNotNull(activity.getHomeFragment());
        assertSame(activity.getHomeFragment(), activity.getCurrentFragment());
        assertTrue(activity.getHomeFragment().isAdded());

        activity.findViewById(ViewIds.group_3rd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity.getScanFragment(), activity.getCurrentFragment());
        assertTrue(activity.getHomeFragment().isHidden());
        assertTrue(keepsScreenOn(activity));
        assertTrue(activity.findViewById(ViewIds.group_3rd).isSelected());

        activity.findViewById(ViewIds.group_4th).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity.getMineFragment(), activity.getCurrentFragment());
        assertFalse(keepsScreenOn(activity));

        activity.findViewById(ViewIds.group_2nd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity.getTemplateFragment(), activity.getCurrentFragment());
    }

    @Test
    public void guideShowsOnTheFirstRunOnly() {
        MainActivity first = start(1);
        View guide = first.findViewById(ViewIds.guide_group);
        assertEquals(View.VISIBLE, guide.getVisibility());
        first.findViewById(ViewIds.guide_get).performClick();
        assertEquals(View.GONE, guide.getVisibility());

        MainActivity later = start(2);
        assertEquals(View.GONE, later.findViewById(ViewIds.guide_group).getVisibility());
    }

    @Test
    public void guideCreateOpensTheTypeGridFromHome() {
        MainActivity activity = start(1);
        activity.findViewById(ViewIds.guide_create_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(InputActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("home", next.getStringExtra("from"));
        assertEquals(View.GONE, activity.findViewById(ViewIds.guide_group).getVisibility());
    }

    @Test
    public void backAsksOnceThenLeaves() {
        MainActivity activity = start(5);
        activity.onBackPressed();
        assertTrue(activity.exitPrompted);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
