/*
 * Robolectric checks of what App.onCreate and the splash screen leave behind: the shared
 * App.instance, the user preferences object, the first-launch flag in the "settings" preferences
 * file, and the open counter. Each test reads the Application that Robolectric built, so
 * App.onCreate has already run once before the test body starts; the new-user test calls onCreate
 * again after moving the first-launch time back.
 */
package com.cyveria.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cyveria.qrcode.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.analytics.AdAnalytics;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The cast holds only while the manifest names App as the application class; Robolectric
     * builds a fresh one for every test.
     */
    private App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    @Test
    public void startUpBuildsThePreferencesAndRecordsTheFirstLaunch() {
        App app = app();
        assertSame(app, App.instance);
        assertTrue(app.userPrefs.getFirstOpen());
        assertTrue(app.userPrefs.getFirstTime() > 0);
        assertEquals(10090, app.userPrefs.getInstallVersion2());
        assertTrue(app.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("firstOpen", false));
        // AdAnalytics is expected to hold the very same preferences object, not an equal copy.
        assertSame(app.userPrefs, AdAnalytics.instance.adConfig);
    }

    @Test
    public void theNewUserFlagClearsOnlyAfter24Hours() {
        App app = app();
        // At 23 hours back the user is still new and at 24 hours back the flag clears, so the
        // cutoff lies between the two; onCreate is rerun so it reads the moved time.
        app.userPrefs.setFirstTime(System.currentTimeMillis() - 23 * 3600_000L);
        app.onCreate();
        assertTrue(app.userPrefs.getNewUser2());
        app.userPrefs.setFirstTime(System.currentTimeMillis() - 24 * 3600_000L);
        app.onCreate();
        assertFalse(app.userPrefs.getNewUser2());
    }

    @Test
    public void theSavedLanguageIsApplied() {
        app().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putInt("language_select", 3).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("fr", splash.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void eachSplashStartCountsAnOpen() {
        // Each test starts from a fresh application, so the first splash gives 1 and the second
        // gives 2.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(1, app().userPrefs.getAppOpenCount2());
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(2, app().userPrefs.getAppOpenCount2());
    }
}
