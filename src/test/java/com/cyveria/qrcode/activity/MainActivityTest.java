/*
 * Drives the main screen through Robolectric, starting from the activity that FromStart.mainScreen
 * hands back after the splash, and checks what each click leaves behind: the current fragment,
 * view visibility, the window's keep-screen-on flag and the next started intent. The helpers opens
 * and mine wrap the repeated click, FromStart.idle, read pattern. Each click is followed by an
 * idle so that posted work has run before anything is asserted. Some tests depend on app-wide
 * state reached through App.instance. Camera permission must be granted before the screen is
 * built, and the guide's first-run state carries over between two mainScreen calls in one test.
 */
package com.cyveria.qrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.FromStart;
import com.cyveria.qrcode.billing.VipBillingActivity8NewUser;
import com.cyveria.qrcode.fragment.ScanFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ids.ViewIds;

/** The main screen as the splash opens it: tabs, the first-run guide, Home's buttons, Mine's rows, exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Masks the window's layout flags with FLAG_KEEP_SCREEN_ON, so any nonzero result means the
     * flag is set; the tab test expects it on for Scan and off again for Mine.
     */
    private static boolean keepsScreenOn(MainActivity activity) {
        return (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    /** The class of the screen that the click started. */
    private static String opens(MainActivity activity, int viewId) {
        // Click, then idle so that a start posted by the click has run. Then take the next started
        // intent from the shadow; a click that started nothing fails at assertNotNull.
        activity.findViewById(viewId).performClick();
        FromStart.idle();
        // getNextStartedActivity removes the intent it returns, so consecutive opens calls each
        // read only their own click's intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        return next.getComponent().getClassName();
    }

    /** The Mine tab, chosen from the bottom bar. */
    public static MainActivity mine() throws Exception {
        // Public and static so that other test classes can reach the Mine tab the same way;
        // group_4th is the bar item that makes the Mine fragment current, as the tab test asserts.
        MainActivity activity = FromStart.mainScreen();
        activity.findViewById(ViewIds.group_4th).performClick();
        FromStart.idle();
        return activity;
    }

    @Test
    public void splashLeadsToHomeAndTheBarSwitchesTabs() throws Exception {
        // Right after the splash hand-off, Home is both the current fragment and added to the
        // activity.
        MainActivity activity = FromStart.mainScreen();
        assertSame(activity.getHomeFragment(), activity.getCurrentFragment());
        assertTrue(activity.getHomeFragment().isAdded());
        // A free user's Home gets its banner once the ad stand-in has loaded one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The banner must be visible and hold exactly one child, the view the ad loader put there
        // after the five-second idle.
        ViewGroup banner = activity.getHomeFragment().getView().findViewById(ViewIds.ad_container);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());

        // Switching to Scan hides Home instead of removing it, so the fragments are kept and
        // toggled; Scan also keeps the screen on and marks its bar item selected.
        activity.findViewById(ViewIds.group_3rd).performClick();
        FromStart.idle();
        assertSame(activity.getScanFragment(), activity.getCurrentFragment());
        assertTrue(activity.getHomeFragment().isHidden());
        assertTrue(keepsScreenOn(activity));
        assertTrue(activity.findViewById(ViewIds.group_3rd).isSelected());

        activity.findViewById(ViewIds.group_4th).performClick();
        FromStart.idle();
        assertSame(activity.getMineFragment(), activity.getCurrentFragment());
        // Leaving Scan for Mine must both clear the keep-screen-on flag and deselect Scan's bar
        // item.
        assertFalse(keepsScreenOn(activity));
        assertFalse(activity.findViewById(ViewIds.group_3rd).isSelected());

        // group_2nd is the bar item for the template fragment.
        activity.findViewById(ViewIds.group_2nd).performClick();
        FromStart.idle();
        assertSame(activity.getTemplateFragment(), activity.getCurrentFragment());
    }

    @Test
    public void scanTabAsksForTheCameraOnItsFirstShowAndShowsItsBanner() throws Exception {
        // Granted before the screen is built, so the Scan tab finds the camera already allowed
        // when it is first shown.
        shadowOf(App.instance).grantPermissions(Manifest.permission.CAMERA);
        MainActivity activity = FromStart.mainScreen();
        ScanFragment scan = activity.getScanFragment();
        // While hidden at startup the Scan fragment has neither made a permission request nor
        // opened the camera; both happen on its first show.
        assertTrue(scan.isHidden());
        assertNull(scan.permissionRequest);
        assertFalse(scan.captureHelper.cameraOpened);

        activity.findViewById(ViewIds.group_3rd).performClick();
        FromStart.idle();
        assertNotNull(scan.permissionRequest);
        assertTrue(scan.captureHelper.cameraOpened);
        // The Scan tab's banner lives in its own container, ad_container_his, and needs the same
        // five-second idle as Home's banner before its one child is there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ViewGroup banner = scan.getView().findViewById(ViewIds.ad_container_his);
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void aScreenClosingBehindLeavesTheScanTabWaitingForItsCameraAnswer() throws Exception {
        // The Scan tab is shown first so that its camera request is pending before the other
        // screen is destroyed.
        MainActivity activity = FromStart.mainScreen();
        ScanFragment scan = activity.getScanFragment();
        activity.findViewById(ViewIds.group_3rd).performClick();
        FromStart.idle();
        // destroyed while the camera question is up, as a finished screen is once the next is idle
        Robolectric.buildActivity(SettingActivity.class).setup().destroy();
        // The grant is set before the result arrives. The result goes through MainActivity, with
        // request code 1, rather than the fragment, so the camera opening shows that the answer
        // still reaches the Scan tab after the other screen's destroy.
        shadowOf(App.instance).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(scan.captureHelper.cameraOpened);
    }

    @Test
    public void guideShowsOnTheFirstRunOnlyAndItsCreateOpensTheTypeGrid() throws Exception {
        // On a first run the guide overlay is visible. Its create button starts InputActivity with
        // from=home right away, with no idle needed, and hides the guide.
        MainActivity first = FromStart.mainScreen();
        assertEquals(View.VISIBLE, first.findViewById(ViewIds.guide_group).getVisibility());
        first.findViewById(ViewIds.guide_create_btn).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(InputActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("home", next.getStringExtra("from"));
        assertEquals(View.GONE, first.findViewById(ViewIds.guide_group).getVisibility());

        // A second main screen in the same test no longer shows the guide, so the first run is
        // recorded in state that outlives the first activity.
        MainActivity second = FromStart.mainScreen();
        assertEquals(View.GONE, second.findViewById(ViewIds.guide_group).getVisibility());
    }

    @Test
    public void guideGetHidesIt() throws Exception {
        MainActivity activity = FromStart.mainScreen();
        // The guide's other button closes it without starting anything that the test checks.
        activity.findViewById(ViewIds.guide_get).performClick();
        assertEquals(View.GONE, activity.findViewById(ViewIds.guide_group).getVisibility());
    }

    @Test
    public void homeButtonsOpenTheirScreens() throws Exception {
        MainActivity activity = FromStart.mainScreen();
        // The three Home buttons are checked in turn; since opens consumes each intent, the order
        // of these lines does not matter. The decorate button leads to ScanActivity.
        assertEquals(InputActivity.class.getName(), opens(activity, ViewIds.home_create_qr));
        assertEquals(ScanActivity.class.getName(), opens(activity, ViewIds.home_decorate_qr));
        assertEquals(BarcodeInputActivity.class.getName(), opens(activity, ViewIds.home_create_bar));
    }

    @Test
    public void decorateScanShowsItsHintAndKeepsTheAdRowHiddenOnceTheCameraIsAllowed() throws Exception {
        // With the camera granted up front, the ad row of ScanActivity's scan fragment must stay
        // gone.
        shadowOf(App.instance).grantPermissions(Manifest.permission.CAMERA);
        MainActivity activity = FromStart.mainScreen();
        activity.findViewById(ViewIds.home_decorate_qr).performClick();
        FromStart.idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // ScanActivity is built from the very intent Home started, so that the extras the decorate
        // button set reach it. setup runs create, start and resume before the idle.
        View scan = Robolectric.buildActivity(ScanActivity.class, next).setup().get().scanFragment.getView();
        FromStart.idle();
        assertEquals(View.VISIBLE, scan.findViewById(ViewIds.decorate_hint).getVisibility());
        assertEquals(View.GONE, scan.findViewById(ViewIds.ad_group).getVisibility());
    }

    @Test
    public void mineRowsOpenTheirScreens() throws Exception {
        MainActivity activity = mine();
        // Every Mine row must be showing. layout_rate and layout_share only start dialogs, so they
        // are checked for visibility here and clicked in their own tests.
        for (int row : new int[]{ViewIds.layout_create_history, ViewIds.layout_scan_history, ViewIds.layout_favorites,
                ViewIds.layout_setting, ViewIds.layout_rate, ViewIds.layout_share}) {
            FromStart.assertShows(activity.findViewById(row));
        }
        assertEquals(HistoryCreateActivity.class.getName(), opens(activity, ViewIds.layout_create_history));
        assertEquals(HistoryScanActivity.class.getName(), opens(activity, ViewIds.layout_scan_history));
        assertEquals(FavTemplateActivity.class.getName(), opens(activity, ViewIds.layout_favorites));
        assertEquals(SettingActivity.class.getName(), opens(activity, ViewIds.layout_setting));
        // A free user in the first day gets the new-user offer page.
        assertEquals(VipBillingActivity8NewUser.class.getName(), opens(activity, ViewIds.tv_vip_join_btn));
    }

    @Test
    public void mineShareConfirmsThenOpensTheShareChooser() throws Exception {
        MainActivity activity = mine();
        // Share first asks through a MaterialDialog. Only its positive button starts a chooser,
        // which wraps an ACTION_SEND intent in EXTRA_INTENT.
        activity.findViewById(ViewIds.layout_share).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
    }

    @Test
    public void mineRateTwoStarsAsksForFeedbackFiveOpensTheStore() throws Exception {
        MainActivity activity = mine();
        // The rating dialog's submit button branches on the stars set on the RatingBar. Two stars
        // opens a second dialog holding a feedback send button and starts nothing.
        activity.findViewById(ViewIds.layout_rate).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        ((android.widget.RatingBar) rate.findViewById(ViewIds.fivestar_rate)).setRating(2);
        rate.findViewById(ViewIds.fivestar_rate_now).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback.isShowing());
        assertNotNull(feedback.findViewById(ViewIds.feedback_send));

        // Five stars starts an ACTION_VIEW intent whose data contains the app's package name. The
        // dialog is fetched again because each row click shows a new one.
        activity.findViewById(ViewIds.layout_rate).performClick();
        rate = ShadowDialog.getLatestDialog();
        ((android.widget.RatingBar) rate.findViewById(ViewIds.fivestar_rate)).setRating(5);
        rate.findViewById(ViewIds.fivestar_rate_now).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains(activity.getPackageName()));
    }

    @Test
    public void backAsksOnceThenLeaves() throws Exception {
        MainActivity activity = FromStart.mainScreen();
        // The first back press only sets exitPrompted and the activity stays open; the second
        // press finishes it.
        activity.onBackPressed();
        assertTrue(activity.exitPrompted);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
