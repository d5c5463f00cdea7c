/*
 * Starts the real app screens under Robolectric and counts ad show events to check that each
 * placement appears once where it belongs. events counts log lines tagged FirebaseAnalytics whose
 * message equals an event name. start builds MainActivity as the splash screen launches it, and
 * returnAfter sends the app to the background and back after a span of looper time. AdLoader2's
 * loaders are cleared before each test and the billing state is reset after it, since both are
 * static and would otherwise leak between tests.
 */
package src.ad.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import com.android.billingclient.api.BillingStandIn;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.activity.InputActivity;
import com.cyveria.qrcode.activity.MainActivity;
import com.cyveria.qrcode.activity.ScanResultActivity;
import com.cyveria.qrcode.activity.SplashActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import app.ids.ViewIds;

/** Each placement, from the app's start, loads through AdLoader2 and reaches its screen once. */
@RunWith(RobolectricTestRunner.class)
public class PlacementsTest {

    @Before
    public void noLoaders() {
        AdLoader2.loaders.clear();
    }

    @After
    public void emptyStore() {
        BillingStandIn.reset();
    }

    private static long events(String name) {
        // Counts exact message matches under the FirebaseAnalytics tag, so an event logged twice
        // counts twice.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().filter(l -> l.msg.equals(name)).count();
    }

    private static ActivityController<MainActivity> start() {
        Intent intent = new Intent(App.instance, MainActivity.class).putExtra("from", "splash");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static MainActivity home() {
        return start().get();
    }

    /** The app goes to the background and comes back after the given time. */
    private static void returnAfter(ActivityController<MainActivity> controller, Duration away) {
        // Runs the lifecycle of a return from the background: pause and stop, idle for the time
        // away, then restart and resume. The final second of idling lets work posted on resume
        // run.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(away);
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void homeBannerShowsOnce() {
        MainActivity activity = home();
        assertEquals(1, events("ad_home_banner_adshow"));
        assertEquals(1, activity.getHomeFragment().adContainer.getChildCount());
    }

    @Test
    public void aPremiumUserGetsNoAd() {
        // The user owns a lifetime purchase and the stored flag says so, both set before
        // MainActivity is built.
        BillingStandIn.setInApp("vip_lifetime", "$19.99", 19_990_000L);
        BillingStandIn.own("vip_lifetime");
        App.instance.userPrefs.setInAppAlreadyBuy2(true);
        ActivityController<MainActivity> controller = start();
        // For a free user two returns a minute apart would show an app-open ad, as the next test
        // shows; here lastShownTime stays 0 and no loader is loading or holding an ad.
        returnAfter(controller, Duration.ofMinutes(1));
        returnAfter(controller, Duration.ofMinutes(1));
        assertEquals(0, events("ad_home_banner_adshow"));
        assertEquals(0, App.instance.getSessionState().lastShownTime);
        assertTrue(AdLoader2.loaders.values().stream().noneMatch(l -> l.loading || l.hasCachedAd()));
    }

    @Test
    public void theAppOpenAdShowsOnReturnAtMostOncePer40Seconds() {
        ActivityController<MainActivity> controller = start();
        // The first return shows nothing, so lastShownTime is still 0; only the second return a
        // minute later shows an ad.
        returnAfter(controller, Duration.ofMinutes(1));
        assertEquals(0, App.instance.getSessionState().lastShownTime);
        returnAfter(controller, Duration.ofMinutes(1));
        long shown = App.instance.getSessionState().lastShownTime;
        assertTrue(shown > 0);
        // Ten seconds later is inside the 40-second gap, so lastShownTime must not change.
        returnAfter(controller, Duration.ofSeconds(10));
        assertEquals(shown, App.instance.getSessionState().lastShownTime);
        // The app reads the wall clock, which idling doesn't move: the last show goes 41 s back.
        App.instance.getSessionState().lastShownTime -= 41_000;
        // More than 40 s now separate this return from the recorded show, so an ad shows again and
        // lastShownTime moves forward.
        returnAfter(controller, Duration.ofSeconds(1));
        assertTrue(App.instance.getSessionState().lastShownTime > shown);
    }

    @Test
    public void aScanResultShowsItsNativeCardOnce() {
        MainActivity main = home();
        // group_3rd opens the scan tab, and the scan result is passed straight into its callback
        // instead of coming from a camera frame.
        main.findViewById(ViewIds.group_3rd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.getScanFragment().onResultCallback(new Result("hello", null, null, BarcodeFormat.QR_CODE));
        Intent next = shadowOf(main).getNextStartedActivity();
        // The started intent is built into ScanResultActivity by hand, because Robolectric only
        // records it.
        ScanResultActivity result = Robolectric.buildActivity(ScanResultActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events("ad_scan_result_adshow"));
        assertEquals(1, result.adCard.getChildCount());
    }

    @Test
    public void theInputScreenShowsTheInterstitialOncePerHalfHour() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Polls for up to 100 steps of 100 ms of looper time until the splash screen starts its
        // next activity.
        for (int t = 0; t < 100 && next == null; t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(ViewIds.guide_create_btn).performClick();
        Intent input = shadowOf(main).getNextStartedActivity();
        // Opening InputActivity from the guide button shows the homepage interstitial once.
        Robolectric.buildActivity(InputActivity.class, input).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, events("ad_homepage_inter_adshow"));

        // A second InputActivity from the same intent, a second later, must not add another show.
        Robolectric.buildActivity(InputActivity.class, input).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, events("ad_homepage_inter_adshow"));
    }
}
