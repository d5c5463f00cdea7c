/*
 * Reaches SettingActivity the way a user does, from the Mine tab's settings row, and checks the
 * rows, the stored toggles and their effects. It also covers the language restart, the rating
 * branches and the rows that start intents or dialogs. Preferences are read back through
 * App.instance.userPrefs. The beep test then returns to the same main screen, showing that a
 * changed setting reaches the next scan session without a restart.
 */
package com.cyveria.qrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.list.DialogSingleChoiceExtKt;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.FromStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import app.ids.ViewIds;

/** Settings as the Mine tab opens it: the beep, the language, the rating prompt and feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static SettingActivity settings(MainActivity main) {
        // Opens Mine, clicks its settings row, and lets FromStart.next build the SettingActivity
        // that the click started.
        main.findViewById(ViewIds.group_4th).performClick();
        FromStart.idle();
        main.findViewById(ViewIds.layout_setting).performClick();
        return FromStart.next(main, SettingActivity.class);
    }

    private static void rate(SettingActivity activity, int stars) {
        // Opens the rating dialog, sets the stars and submits, so each caller only has to inspect
        // what that star count leads to.
        activity.findViewById(ViewIds.rate_layout).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        ((RatingBar) rate.findViewById(ViewIds.fivestar_rate)).setRating(stars);
        rate.findViewById(ViewIds.fivestar_rate_now).performClick();
    }

    @Test
    public void beepOffMakesTheNextScanSilent() throws Exception {
        MainActivity main = FromStart.mainScreen();
        SettingActivity activity = settings(main);
        // Every section title and row label must be showing, checked with the same
        // FromStart.assertShows as the Mine rows.
        for (int label : new int[]{ViewIds.setting_title1, ViewIds.beep_tv, ViewIds.vibrate_tv, ViewIds.website_tv,
                ViewIds.clipboard_tv, ViewIds.setting_title2, ViewIds.language_tv, ViewIds.rate_tv, ViewIds.feedback_tv,
                ViewIds.family_tv, ViewIds.policy_tv, ViewIds.disclaimer_tv, ViewIds.setting_title_purchase,
                ViewIds.restore_tv, ViewIds.storage_tv1, ViewIds.setting_title3, ViewIds.version_tv}) {
            FromStart.assertShows(activity.findViewById(label));
        }
        // The beep is on by default; one click on its row turns the stored preference off.
        assertTrue(activity.binding.beepCheck.isChecked());
        activity.findViewById(ViewIds.beep_layout).performClick();
        assertFalse(App.instance.userPrefs.getPlayBeep());

        // Showing the Scan tab afterwards must build a scan session with the beep off, so the
        // preference is read when the session starts.
        main.findViewById(ViewIds.group_3rd).performClick();
        FromStart.idle();
        assertFalse(main.getScanFragment().captureHelper.scanSession.playBeep);
    }

    @Test
    public void otherTogglesAreStored() throws Exception {
        SettingActivity activity = settings(FromStart.mainScreen());
        // The current values are read first, so that the test holds for any defaults: each row
        // click must flip its stored value exactly once.
        boolean vibrate = App.instance.userPrefs.getVibrate();
        boolean web = App.instance.userPrefs.getAutoOpenWeb();
        boolean clipboard = App.instance.userPrefs.getCopyToClipboard();
        activity.findViewById(ViewIds.vibrate_layout).performClick();
        activity.findViewById(ViewIds.website_layout).performClick();
        activity.findViewById(ViewIds.clipboard_layout).performClick();
        assertEquals(!vibrate, App.instance.userPrefs.getVibrate());
        assertEquals(!web, App.instance.userPrefs.getAutoOpenWeb());
        assertEquals(!clipboard, App.instance.userPrefs.getCopyToClipboard());
    }

    @Test
    public void anotherLanguageRestartsTheMainScreenInIt() throws Exception {
        SettingActivity activity = settings(FromStart.mainScreen());
        activity.findViewById(ViewIds.language_layout).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Picks the fourth choice in the list; the assertions below expect that choice to be
        // French.
        DialogSingleChoiceExtKt.checkItem(dialog, 3);
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        FromStart.idle();

        // The restart goes through the application context, and only the NEW_TASK and CLEAR_TASK
        // bits are compared, so other flags on the intent are allowed.
        Intent restart = shadowOf(App.instance).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                restart.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // The rebuilt main screen's configuration carries the French locale, and a fresh settings
        // screen built from it names the same language.
        MainActivity main = FromStart.next(restart, MainActivity.class);
        assertEquals("fr", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The settings row names the language picked (the dialog's and the stored index agree).
        assertEquals("Français", settings(main).binding.languageTv2.getText().toString());
    }

    @Test
    public void twoStarsAskForFeedbackAndSendLogsIt() throws Exception {
        SettingActivity activity = settings(FromStart.mainScreen());
        // Two stars opens the feedback dialog instead of the store. Sending closes it and logs an
        // analytics event whose message contains both the event key and the typed text.
        rate(activity, 2);
        Dialog feedback = ShadowDialog.getLatestDialog();
        ((EditText) feedback.findViewById(ViewIds.feedback_edit)).setText("scan is slow");
        feedback.findViewById(ViewIds.feedback_send).performClick();
        assertFalse(feedback.isShowing());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(l -> l.msg.contains("setting_page_feedback_msg") && l.msg.contains("scan is slow")));
    }

    @Test
    public void fiveStarsOpenTheStorePage() throws Exception {
        SettingActivity activity = settings(FromStart.mainScreen());
        // Five stars starts a view intent whose data contains the app's package name.
        rate(activity, 5);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains(activity.getPackageName()));
    }

    @Test
    public void policyMoreAppsAndDisclaimerRows() throws Exception {
        SettingActivity activity = settings(FromStart.mainScreen());
        assertEquals("1.01.76.0726", activity.binding.versionTv2.getText().toString());
        // Not subscribed: no subscriptions row (SubsCancelFlowTest goes through it).
        assertEquals(View.GONE, activity.binding.settingSubsLayout.getVisibility());
        // The policy row starts a view intent, the family row targets the com.android.vending
        // package, and the disclaimer row shows a dialog without starting anything.
        activity.findViewById(ViewIds.policy_layout).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(ViewIds.family_layout).performClick();
        assertEquals("com.android.vending", shadowOf(activity).getNextStartedActivity().getPackage());
        activity.findViewById(ViewIds.disclaimer_layout).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
