/*
 * Covers the AppLovin interstitial and banner adapters. An adapter is loaded either directly or
 * through AdLoader2, and the main looper is idled so that both the bid and the ad load finish. The
 * test then checks that the bid response is attached to the MAX ad as its amazon_ad_response local
 * extra. setUp resets AdLoader2's static loaders and switch so earlier tests leave nothing cached.
 */
package src.ad.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.amazon.device.ads.DTBAdResponse;
import com.applovin.mediation.ads.MaxAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/** The AppLovin placements load through the APS bid and the MAX stand-ins, once each. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppLovinAdsTest {
    private FragmentActivity activity;

    @Before
    public void setUp() {
        AdLoader2.loaders.clear();
        AdLoader2.adsEnabled = true;
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void lovinInterLoadsAfterTheApsBidAndShowsOnce() {
        int[] loaded = {0};
        // Built directly from a unit id and a placement name, bypassing AdLoader2's cache.
        AppLovinInterstitialAdapter adapter = new AppLovinInterstitialAdapter("unit", "lovin_inter");
        // Only onAdLoaded counts, while errors and clicks are ignored, so a failed load shows up
        // as a count of zero.
        adapter.load(activity, new AdAdapterListener() {
            @Override
            public void onAdLoaded(AdAdapter ad) {
                loaded[0]++;
            }

            @Override
            public void onAdError(String reason) {
            }

            @Override
            public void onAdClicked(AdAdapter ad) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, loaded[0]);
        assertTrue(adapter.interstitialAd.getLocalExtraParameter("amazon_ad_response") instanceof DTBAdResponse);
        assertTrue(adapter.interstitialAd.isReady());

        // show consumes the ready ad, and the test also expects retryCount to reach 1 at that
        // point.
        adapter.show(activity, "lovin_inter");
        assertFalse(adapter.interstitialAd.isReady());
        assertEquals(1, adapter.retryCount);
    }

    @Test
    public void lovinPlacementsFillThroughTheLoader() {
        AdLoader2.getLoader(activity, "lovin_inter").preload(activity);
        AdLoader2 banners = AdLoader2.getLoader(activity, "lovin_banner");
        banners.preload(activity);
        shadowOf(Looper.getMainLooper()).idle();

        // ab_interstitial_h is listed first but was never loaded here, so the lookup falls through
        // to the AppLovin interstitial.
        AdAdapter inter = AdLoader2.findAdapter(activity, Arrays.asList("ab_interstitial_h", "lovin_media_interstitial"),
                true, "splash_inter", "lovin_inter");
        assertNotNull(inter);
        assertEquals("lovin_media_interstitial", inter.getAdKey());

        assertEquals(Collections.singletonList("lovin_banner"), Arrays.asList(banners.loadedAdapters.keySet().toArray()));
        BannerAdAdapter2 banner = (BannerAdAdapter2) AdLoader2.findAdapter(activity,
                Collections.singletonList("lovin_banner"), true, "lovin_banner");
        // The banner's view is the MaxAdView the adapter already holds, not a new wrapper around
        // it.
        View view = banner.createView(activity, null);
        assertSame(banner.adData, view);
        assertTrue(((MaxAdView) view).getLocalExtraParameter("amazon_ad_response") instanceof DTBAdResponse);
    }
}
