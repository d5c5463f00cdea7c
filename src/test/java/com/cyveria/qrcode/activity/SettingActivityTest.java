package com.cyveria.qrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyveria.qrcode.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ids.ViewIds;
import kotlin.jvm.internal.Ref;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void beepRowTurnsTheSoundOffAndOn() {
        App.instance.userPrefs.setPlayBeep(true);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(activity.getBinding().beepCheck.isChecked());

        activity.findViewById(ViewIds.beep_layout).performClick();
        assertFalse(activity.getBinding().beepCheck.isChecked());
        assertFalse(App.instance.userPrefs.getPlayBeep());

        activity.findViewById(ViewIds.beep_layout).performClick();
        assertTrue(App.instance.userPrefs.getPlayBeep());
    }

    @Test
    public void vibrateWebsiteAndClipboardRowsAreStored() {
        App.instance.userPrefs.setVibrate(false);
        App.instance.userPrefs.setAutoOpenWeb(false);
        App.instance.userPrefs.setCopyToClipboard(false);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(ViewIds.vibrate_layout).performClick();
        activity.findViewById(ViewIds.website_layout).performClick();
        activity.findViewById(ViewIds.clipboard_layout).performClick();
        assertTrue(App.instance.userPrefs.getVibrate());
        assertTrue(App.instance.userPrefs.getAutoOpenWeb());
        assertTrue(App.instance.userPrefs.getCopyToClipboard());
    }

    @Test
    public void choosingAnotherLanguageStoresItAndRestartsTheMainScreen() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Ref.BooleanRef changed = new Ref.BooleanRef();
        new LanguageSelectCallback(0, changed).invoke(new MaterialDialog(activity, MaterialDialog.getDEFAULT_BEHAVIOR()), 3, "Français");

        assertEquals(3, App.instance.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getInt("language_select", 0));
        assertTrue(changed.element);
        Intent next = shadowOf(App.instance).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Test
    public void subscriptionsRowOpensTheList() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(ViewIds.setting_subs_layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubsListActivity.class.getName(), next.getComponent().getClassName());
    }
}
