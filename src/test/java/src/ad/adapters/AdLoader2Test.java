/*
 * Runs ad placements through AdLoader2 with a bare Application and FragmentActivity. Each test
 * first loads or preloads a named placement and idles the main looper so the loads complete. It
 * then asks findAdapter for a ready adapter from an ordered list of source keys and placements,
 * and uses it to build a view or show an ad. AdLoader2 keeps its loaders and the adsEnabled switch
 * in static fields, so setUp resets both before every test.
 */
package src.ad.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cyveria.qrcode.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import nativead.AdViewConfig;
import nativead.AdViewConfigBuilder;
import task.BackgroundTask;

/** Loads placements end to end through the adapters and the stand-in SDKs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdLoader2Test {
    private FragmentActivity activity;

    @Before
    public void setUp() {
        // Static state survives from earlier tests in the same run; clearing it makes each test
        // start with no loaders or cached ads.
        AdLoader2.loaders.clear();
        AdLoader2.adsEnabled = true;
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void nativePlacementReachesTheWaitingTaskAndBindsItsLayout() {
        // A one-element array lets the anonymous task raise a counter, because captured locals
        // must be effectively final.
        int[] runs = {0};
        AdLoader2.getLoader(activity, "resultpage_native").load(activity, new BackgroundTask() {
            @Override
            public void execute() {
                runs[0]++;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // The task handed to load ran exactly once after the placement filled.
        assertEquals(1, runs[0]);

        // Sources are tried in this order, and adm_h, which comes first, is the one returned.
        List<String> sources = Arrays.asList("adm_h", "lovin_media", "adm");
        AdAdapter adapter = AdLoader2.findAdapter(activity, sources, false,
                "resultpage_native", "addtopic_resultpage_native", "scan_result_native", "lovin_native");
        assertNotNull(adapter);
        assertEquals("adm_h", adapter.getAdKey());

        // The builder maps each ad field to a view id inside the result layout; createView
        // inflates that layout and fills it, and the title is expected to read Ad.
        AdViewConfigBuilder builder = new AdViewConfigBuilder(R.layout.layout_result_native_ad_other);
        builder.title = R.id.ad_title;
        builder.subtitle = R.id.ad_subtitle_text;
        builder.ctaText = R.id.ad_cta_text;
        builder.ctaBtn = R.id.ad_cta_btn;
        builder.icon = R.id.ad_icon_image;
        builder.coverImage = R.id.ad_cover_image;
        builder.mediaView = R.id.ad_adm_mediaview;
        builder.coverLayout = R.id.cover_layout;
        builder.adChoices = R.id.ad_choices_container;
        View view = adapter.createView(activity, new AdViewConfig(builder));
        assertNotNull(view);
        assertEquals("Ad", ((TextView) view.findViewById(R.id.ad_title)).getText().toString());
    }

    @Test
    public void eachSourceIsCachedOnceAndTakenOnce() {
        AdLoader2 loader = AdLoader2.getLoader(activity, "homepage_banner");
        loader.preload(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // Preloading homepage_banner caches exactly two sources in this key order, and
        // lovin_banner is not among them.
        assertEquals(Arrays.asList("ab_banner_h", "ab_banner"), Arrays.asList(loader.loadedAdapters.keySet().toArray()));

        List<String> sources = Arrays.asList("ab_banner_h", "lovin_banner", "ab_banner");
        // With true, each call hands out one cached adapter: first ab_banner_h, then ab_banner,
        // then null once both are taken. lovin_banner is skipped because it never loaded for this
        // placement.
        AdAdapter first = AdLoader2.findAdapter(activity, sources, true, "homepage_banner", "scanpage_banner", "lovin_banner");
        assertEquals("ab_banner_h", first.getAdKey());
        // Banners accept a null view config.
        assertNotNull(first.createView(activity, null));
        assertEquals("ab_banner", AdLoader2.findAdapter(activity, sources, true, "homepage_banner").getAdKey());
        assertNull(AdLoader2.findAdapter(activity, sources, true, "homepage_banner"));
    }

    @Test
    public void interstitialAndAppOpenLoadAndShow() {
        AdLoader2.getLoader(activity, "splash_inter").preload(activity);
        AdLoader2.getLoader(activity, "open_ads").load(activity);
        shadowOf(Looper.getMainLooper()).idle();

        AdAdapter inter = AdLoader2.findAdapter(activity, Arrays.asList("ab_interstitial_h", "lovin_media_interstitial", "ab_interstitial"),
                true, "splash_inter", "resultback_inter", "lovin_inter");
        assertEquals("ab_interstitial_h", inter.getAdKey());
        inter.show(activity, "splash_inter");

        AdAdapter open = AdLoader2.findAdapter(activity, Arrays.asList("adm_open_h", "adm_open"), true, "open_ads");
        assertEquals("adm_open_h", open.getAdKey());
        open.show(activity, "open_ads");
        shadowOf(Looper.getMainLooper()).idle();
        // After show, the app-open adapter still holds its loaded ad; the test only requires that
        // it is not null.
        assertTrue(((AppOpenAdAdapter) open).appOpenAd != null);
    }

    @Test
    public void nothingLoadsWhileAdsAreDisabled() {
        // With ads switched off, preload leaves the loader's cache empty.
        AdLoader2.adsEnabled = false;
        AdLoader2 loader = AdLoader2.getLoader(activity, "resultpage_native");
        loader.preload(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loader.loadedAdapters.isEmpty());
    }
}
