/*
 * Robolectric tests that launch the splash screen and let its main looper run 2.3 simulated
 * seconds, then check the static AdLoader2.loaders map: a free user ends up with a cached
 * "splash_inter" ad and an auto-showing "homepage_banner", while a user flagged as having bought
 * gets no "splash_inter" loader.
 */
package src.ad.adapters;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashAdsTest {

    @Before
    public void noLoaders() {
        // The loaders map is static, so its entries can outlive a test; clearing it here keeps one
        // test's loaders out of another's checks.
        AdLoader2.loaders.clear();
    }

    @Test
    public void theSplashPreloadsAdsForAFreeUser() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Advances the paused main looper's clock and runs each task posted to it that falls due
        // within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
        assertTrue(AdLoader2.loaders.get("splash_inter").hasCachedAd());
        assertTrue(AdLoader2.loaders.get("homepage_banner").autoShow);
    }

    @Test
    public void aPremiumUserGetsNoPreload() {
        // Set before the activity is built so the splash sees the premium flag when it starts.
        App.instance.userPrefs.setInAppAlreadyBuy2(true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
        assertFalse(AdLoader2.loaders.containsKey("splash_inter"));
    }
}
