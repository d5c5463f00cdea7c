package src.ad.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyveria.qrcode.util.AdCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.common.reflect.m0;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import adconfig.AdSource;
import ads.AdManager;
import config.AdConfig;
import nativead.AdViewConfig;
import task.BackgroundTask;

/**
 * The loader of one ad placement ("splash_inter", "homepage_banner", ...). A load walks the
 * placement's sources in order (a waterfall): each source's adapter loads, and whether it loads or
 * fails, the next source follows, so every enabled source ends up with a ready ad when it can.
 * Ready adapters are kept per source key in loadedAdapters until a screen takes them
 * (findAdapter / getAdapter). A screen that waits (load(context, task)) gets task.execute() once,
 * as soon as the first ad is ready, or nothing when every source fails or the wait times out.
 */
public final class AdLoader2 {
    public static final String TIMEOUT_ERROR = "TIME_OUT";
    /** How long load(context, task) waits for a first ready ad before giving up. */
    public static final long WAIT_MILLIS = 20_000L;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The application context, set by initialize. */
    public static Context context;
    public static boolean adsEnabled = false;
    /** The house-ad app key (m0.b), set by initialize: the prefix of the house ads' referrer and click records. */
    public static String sourcePrefix = "";
    /** Every source key an adapter exists for. */
    public static final Set<String> defaultSources = new HashSet<>(Arrays.asList(
            "ab_banner", "ab_banner_h", "ab_interstitial", "ab_interstitial_h", "ab_interstitial_m",
            "adm", "adm_h", "adm_m", "adm_open", "adm_open_h", "lovin_media", "lovin_media_interstitial",
            "lovin_banner", "pp"));
    /** The view layout per placement, filled by App.initAds. */
    public static final Map<String, AdViewConfig> viewConfigs = new HashMap<>();

    /** The sources left on by initialize (defaultSources until then). */
    static Set<String> enabledSources = defaultSources;
    static final Map<String, AdLoader2> loaders = new HashMap<>();
    /** The source keys of each placement, in load order. */
    static final Map<String, List<String>> placementSources = new HashMap<>();
    /** The ad unit of each source key: Google's published test units for AdMob. */
    static final Map<String, String> unitIds = new HashMap<>();

    static {
        List<String> interstitial = Arrays.asList("ab_interstitial_h", "ab_interstitial");
        for (String slot : new String[]{"splash_inter", "homepage_inter", "resultback_inter",
                "scanresult_back", "webview_back"}) {
            placementSources.put(slot, interstitial);
        }
        placementSources.put("lovin_inter", Arrays.asList("lovin_media_interstitial"));
        List<String> banner = Arrays.asList("ab_banner_h", "ab_banner");
        placementSources.put("homepage_banner", banner);
        placementSources.put("scanpage_banner", banner);
        placementSources.put("lovin_banner", Arrays.asList("lovin_banner"));
        List<String> nativeAd = Arrays.asList("adm_h", "adm");
        placementSources.put("resultpage_native", nativeAd);
        placementSources.put("addtopic_resultpage_native", nativeAd);
        placementSources.put("scan_result_native", nativeAd);
        placementSources.put("lovin_native", Arrays.asList("lovin_media"));
        placementSources.put("open_ads", Arrays.asList("adm_open_h", "adm_open"));

        String bannerUnit = "ca-app-pub-3940256099942544/6300978111";
        String interstitialUnit = "ca-app-pub-3940256099942544/1033173712";
        String nativeUnit = "ca-app-pub-3940256099942544/2247696110";
        String openUnit = "ca-app-pub-3940256099942544/9257395921";
        unitIds.put("ab_banner", bannerUnit);
        unitIds.put("ab_banner_h", bannerUnit);
        unitIds.put("ab_interstitial", interstitialUnit);
        unitIds.put("ab_interstitial_h", interstitialUnit);
        unitIds.put("ab_interstitial_m", interstitialUnit);
        unitIds.put("adm", nativeUnit);
        unitIds.put("adm_h", nativeUnit);
        unitIds.put("adm_m", nativeUnit);
        unitIds.put("adm_open", openUnit);
        unitIds.put("adm_open_h", openUnit);
        unitIds.put("lovin_media", "YOUR_LOVIN_NATIVE_UNIT_ID");
        unitIds.put("lovin_media_interstitial", "YOUR_LOVIN_INTER_UNIT_ID");
        unitIds.put("lovin_banner", "YOUR_LOVIN_BANNER_UNIT_ID");
        unitIds.put("pp", "YOUR_PROPHET_UNIT_ID");
    }

    public final String slot;
    public final List<AdSource> sources = new ArrayList<>();
    /** Ready adapters by source key, in the order they became ready. */
    public final Map<String, AdAdapter> loadedAdapters = new LinkedHashMap<>();
    /** The waiting screen's task, or null. */
    public BackgroundTask analytics;
    /** Whether the waiting task has been run. */
    public boolean returned;
    /** Whether a taken ad is replaced by a new load at once, so the placement stays filled. */
    public boolean autoShow;
    public boolean loading;
    private final ActionRunnable waitTimeout = new ActionRunnable(this, 1);

    AdLoader2(String slot) {
        this.slot = slot;
        List<String> keys = placementSources.get(slot);
        if (keys != null) {
            for (String key : keys) {
                sources.add(new AdSource(key, unitIds.get(key)));
            }
        }
    }

    /**
     * Keeps the application context and the enabled sources, and starts the AdMob SDK when it is
     * in the build.
     */
    public static void initialize(AdCallback callback, Context ctx, m0 config) {
        context = ctx.getApplicationContext();
        if (config.b != null) {
            sourcePrefix = (String) config.b;
        }
        if (config.d != null) {
            enabledSources = new HashSet<>((Set<String>) config.d);
        }
        if (config.l()) {
            MobileAds.initialize(ctx, callback);
        }
    }

    public static synchronized AdLoader2 getLoader(Context ctx, String slot) {
        if (context == null && ctx != null) {
            context = ctx.getApplicationContext();
        }
        AdLoader2 loader = loaders.get(slot);
        if (loader == null) {
            loader = new AdLoader2(slot);
            loaders.put(slot, loader);
        }
        return loader;
    }

    public static AdViewConfig getViewConfig(String slot) {
        return viewConfigs.get(slot);
    }

    /**
     * The first ready adapter, trying each placement in order and, within it, each source key in
     * the order given. With take, the adapter leaves the placement's cache.
     */
    public static AdAdapter findAdapter(Context ctx, List<String> sourceKeys, boolean take, String... placements) {
        for (String placement : placements) {
            AdLoader2 loader = getLoader(ctx, placement);
            for (String key : sourceKeys) {
                AdAdapter adapter = loader.loadedAdapters.get(key);
                if (adapter != null) {
                    if (take) {
                        loader.take(ctx, key);
                    }
                    return adapter;
                }
            }
        }
        return null;
    }

    /** The ready adapter of the given source key, or with "" the first ready one; it is taken. */
    public AdAdapter getAdapter(String key) {
        String found = null;
        for (AdSource source : sources) {
            if ((key.isEmpty() || key.equals(source.key)) && loadedAdapters.containsKey(source.key)) {
                found = source.key;
                break;
            }
        }
        if (found == null) {
            return null;
        }
        AdAdapter adapter = loadedAdapters.get(found);
        take(context, found);
        return adapter;
    }

    private void take(Context ctx, String key) {
        loadedAdapters.remove(key);
        if (autoShow) {
            preload(ctx);
        }
    }

    public boolean hasCachedAd() {
        return !loadedAdapters.isEmpty();
    }

    /** Fills the placement's cache, with no screen waiting. */
    public void preload(Context ctx) {
        load(ctx);
    }

    public void load(Context ctx) {
        if (!adsEnabled || loading) {
            return;
        }
        loading = true;
        loadNext(ctx, -1);
    }

    /**
     * Runs task.execute() once the placement has a ready ad: at once (posted) when one is cached,
     * else after the load now started, within WAIT_MILLIS.
     */
    public void load(Context ctx, BackgroundTask task) {
        analytics = task;
        returned = false;
        mainHandler.removeCallbacks(waitTimeout);
        if (hasCachedAd()) {
            mainHandler.post(new ActionRunnable(this, 0));
            return;
        }
        mainHandler.postDelayed(waitTimeout, WAIT_MILLIS);
        load(ctx);
    }

    /** Loads the source after position index, or ends the walk after the last one. */
    public void loadNext(Context ctx, int index) {
        int next = index + 1;
        if (next >= sources.size()) {
            loading = false;
            if (!hasCachedAd()) {
                onLoadFailed("no fill");
            }
            return;
        }
        AdSource source = sources.get(next);
        BaseAdAdapter adapter = enabledSources.contains(source.key) && !loadedAdapters.containsKey(source.key)
                ? createAdapter(source) : null;
        if (adapter == null) {
            loadNext(ctx, next);
            return;
        }
        if (AdConfig.debug) {
            AdManager.log(slot + " load " + source);
        }
        adapter.load(ctx, new SourceListener(ctx, next));
    }

    /** The wait ends with no ad: the waiting task is dropped. */
    public void onLoadFailed(String error) {
        mainHandler.removeCallbacks(waitTimeout);
        AdManager.log(slot + " load failed: " + error);
        if (!returned) {
            analytics = null;
        }
    }

    BaseAdAdapter createAdapter(AdSource source) {
        switch (source.key) {
            case "ab_banner":
                return new BannerAdAdapter(source.name, slot);
            case "ab_banner_h":
                return new BannerVariantAdAdapter(source.name, slot);
            case "ab_interstitial":
                return new InterstitialAdAdapter(source.name, slot);
            case "ab_interstitial_h":
                return new InterstitialVariantAdAdapter(source.name, slot, 0);
            case "ab_interstitial_m":
                return new InterstitialVariantAdAdapter(source.name, slot, 1);
            case "adm":
                return new NativeAdAdapter(source.name, slot);
            case "adm_h":
                return new NativeVariantAdAdapter(source.name, slot, 0);
            case "adm_m":
                return new NativeVariantAdAdapter(source.name, slot, 1);
            case "adm_open":
                return new AppOpenAdAdapter(source.name, slot);
            case "adm_open_h":
                return new AdmobHighAppOpenAdapter(source.name, slot);
            case "lovin_media":
                return new AppLovinNativeAdapter(source.name, slot);
            case "lovin_media_interstitial":
                return new AppLovinInterstitialAdapter(source.name, slot);
            case "lovin_banner":
                return new BannerAdAdapter2(source.name, slot, 0);
            case "pp":
                return new BannerAdAdapter2(source.name, slot, 1);
            default:
                return null;
        }
    }

    /** The listener of the source at one position: keeps its ad, then the walk goes on. */
    final class SourceListener implements AdAdapterListener {
        final Context ctx;
        final int index;

        SourceListener(Context ctx, int index) {
            this.ctx = ctx;
            this.index = index;
        }

        @Override
        public void onAdLoaded(AdAdapter adapter) {
            loadedAdapters.put(sources.get(index).key, adapter);
            if (analytics != null && !returned) {
                mainHandler.removeCallbacks(waitTimeout);
                mainHandler.post(new ActionRunnable(AdLoader2.this, 0));
            }
            loadNext(ctx, index);
        }

        @Override
        public void onAdError(String reason) {
            AdManager.log("Load current source " + sources.get(index).name + " error : " + reason);
            loadNext(ctx, index);
        }

        @Override
        public void onAdClicked(AdAdapter adapter) {
        }
    }
}
