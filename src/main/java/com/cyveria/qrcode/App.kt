/*
 * Sets up the whole process at start: it applies a saved language choice to the base context,
 * builds a settings provider chain and reads AppPreferences from it, then starts Firebase,
 * analytics, remote config and ad loading, and records first-open and new-user flags. onCreate
 * must finish before anything reads userPrefs or App.appComponent, since both are assigned only
 * there. initAds fills AdLoader2 with a filtered copy of the default ad sources and registers
 * native-ad view layouts under placement keys. Configuration changes reapply the same locale rule
 * that attachBaseContext uses.
 */
package com.cyveria.qrcode

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.text.TextUtils
import android.webkit.WebView

import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication

import com.google.common.reflect.m0
import com.cyveria.qrcode.util.Holder
import com.google.firebase.FirebaseApp
import com.cyveria.qrcode.util.AdCallback
import com.cyveria.qrcode.util.LocaleUtils

import app.analytics.AdAnalytics
import app.analytics.RemoteConfigHelper
import core.AppLifecycleCallbacks
import app.ids.AppOpenAdManager
import app.prefs.AppConfig
import app.prefs.PrefsProvider
import app.settings.AppPreferences
import wrappers.ScanCallback

import nativead.AdViewConfig
import nativead.AdViewConfigBuilder
import ads.AdManager
import config.AdConfig
import language.Languages
import src.ad.adapters.AdLoader2
import inject.ProviderSettings

import java.util.HashSet
import java.util.Locale
import java.util.concurrent.Executors

class App : MultiDexApplication() {

    companion object {
        /**
         * Assigned in onCreate; reading it earlier throws, as with any unset lateinit property.
         */
        lateinit var appComponent: AppConfig

        lateinit var instance: App

        var appLocale: Locale? = null

        init {
            // Runs once, when the companion is first initialized, before any App instance exists.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(false)
        }
    }

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
    val cachedExecutor = Executors.newCachedThreadPool()
    /**
     * Capped at ten worker threads; tasks submitted beyond that wait in the pool's queue.
     */
    val fixedExecutor = Executors.newFixedThreadPool(10)

    var resumedCount: Int = 0
    var firstRun = true

    val sessionState = AppOpenAdManager()

    var currentActivity: Activity? = null
    var startTimeMillis: Long = 0
    val adConfig = AdConfig(ScanCallback(4))

    /**
     * Runs the task on the cached pool, which makes threads as needed and reuses idle ones, so the
     * task never runs on mainHandler's looper.
     */
    fun execute(runnable: Runnable) {
        cachedExecutor.execute(runnable)
    }

    init {
        // Instance initializers run in order, so sessionState is already built when this line
        // resets its lastShownTime.
        sessionState.lastShownTime = 0
    }

    public override fun attachBaseContext(base: Context) {
        // Captured before the base context is wrapped, so it holds the device locale, not the
        // override. Language index 0 means follow this system locale; any other index picks from
        // Languages.supportedLocales.
        App.appLocale = LocaleUtils.getSystemLocale()

        // LocaleUtils is given base because this context is not attached yet. Example: index 0
        // picks the system locale captured just above, while index 3 picks
        // Languages.supportedLocales[3].
        super.attachBaseContext(LocaleUtils.applyLocale(base, if (LocaleUtils.getInstance(base).getLanguageIndex() == 0) App.appLocale else Languages.supportedLocales[LocaleUtils.getInstance(base).getLanguageIndex()]))
    }

    fun getCurrentProcessName(): String? {
        val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager?
        val runningApps = am?.runningAppProcesses
        // The system may return null or an empty list, and both cases give null.
        if (runningApps == null || runningApps.size <= 0) {
            return null
        }
        for (app in runningApps) {
            if (app.pid == Process.myPid()) {
                // Returns the name of the process with this pid, e.g. "main". Returns null when the
                // process list is empty or has no matching pid.
                return app.processName
            }
        }
        return null
    }

    override fun onCreate() {
        super.onCreate()

        // Set before anything else, since the Firebase call below passes App.instance.
        instance = this
        startTimeMillis = System.currentTimeMillis()

        val holder = Holder(this)
        val component = AppConfig()
        val localValueData = PrefsProvider(0, holder)
        val repository = PrefsProvider(1, localValueData)
        // The chain is Holder, then PrefsProvider(0), then PrefsProvider(1), with ProviderSettings
        // in front; its value starts as UNINITIALIZED and it reads from the repository source.
        val cachedSettings = ProviderSettings()
        cachedSettings.value = ProviderSettings.UNINITIALIZED
        cachedSettings.source = repository
        component.settingsProvider = cachedSettings
        App.appComponent = component

        try {
            // The cast throws if get() yields another type. Any exception in this block skips
            // every later step in it, including ad setup.
            userPrefs = App.appComponent.settingsProvider.get() as AppPreferences
            FirebaseApp.initializeApp(App.instance) // firebase 连接
            // The preferences are handed to analytics before the first event is logged.
            AdAnalytics.instance.adConfig = userPrefs
            AdAnalytics.logEvent("app_active", null)

            RemoteConfigHelper.fetchRemoteConfig()

            initAds()

            // Records the first-open time only once; the new-user check below measures from it.
            if(!userPrefs.getFirstOpen()) {
                val time = System.currentTimeMillis()
                userPrefs.setFirstTime(time)
                userPrefs.setFirstOpen(true)
            }
        } catch (ex: Exception) {
        }

        if(userPrefs.getInstallVersion2() == 0) {
            // Written only while the stored value is still 0, so later launches keep the first
            // value.
            userPrefs.setInstallVersion2(10090)
        }

        if(userPrefs.getNewUser2()) {
            val time = System.currentTimeMillis()
            // 86400000 ms is 24 hours. Example: firstTime 1,000 and now 86,401,000 give
            // 86,400,000, so the flag clears; one millisecond earlier it stays true.
            if((time - userPrefs.getFirstTime()) >= 86400000) {
                userPrefs.setNewUser2(false)
            }
        }

        registerActivityLifecycleCallbacks(AppLifecycleCallbacks(0, this))

        // set a per-process WebView data directory
        try {
            // setDataDirectorySuffix exists only from API 28, so this check keeps older devices
            // from calling it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val processName = getCurrentProcessName()
                if (processName != null) {
                    WebView.setDataDirectorySuffix(processName)
                }
            }
        } catch (ex: Exception) {}
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Same rule as in attachBaseContext, but the system locale is read again rather than taken
        // from appLocale.
        val locale: Locale? = if (LocaleUtils.getInstance(this).getLanguageIndex() == 0) {
            LocaleUtils.getSystemLocale()
        } else {
            Languages.supportedLocales[LocaleUtils.getInstance(this).getLanguageIndex()]
        }

        if (locale != null) {
            LocaleUtils.applyLocale(this, locale)
        }
    }

    lateinit var userPrefs: AppPreferences

    fun initAds() {
        val builder = m0(3)
        // HashSet(...) copies the defaults, so the removals in provideConfig leave
        // AdLoader2.defaultSources unchanged.
        builder.d = HashSet(AdLoader2.defaultSources)
        builder.c = "YOUR_ADMOB_APP_ID"
        builder.b = "generator_pro"
        AdLoader2.adsEnabled = true
        val callback = AdCallback(27)
        // provideConfig prunes builder.d before initialize receives the builder.
        AdLoader2.initialize(callback, this, provideConfig(builder))

        // One AdViewConfig is shared by both banner placements. Each field maps a view id in the
        // layout to a part of the ad.
        val config = AdViewConfigBuilder(R.layout.layout_download_native_ad_right_black)
        config.title = R.id.ad_title
        config.subtitle = R.id.ad_subtitle_text
        config.ctaText = R.id.ad_cta_text
        config.ctaBtn = R.id.ad_cta_btn
        config.icon = R.id.ad_icon_image
        config.adChoices = R.id.ad_choices_container

        val adViewConfig = AdViewConfig(config)
        AdLoader2.viewConfigs["homepage_banner"] = adViewConfig
        AdLoader2.viewConfigs["scanpage_banner"] = adViewConfig

        // result native
        val configResultNative = AdViewConfigBuilder(R.layout.layout_result_native_ad_other)
        configResultNative.title = R.id.ad_title
        configResultNative.subtitle = R.id.ad_subtitle_text
        configResultNative.ctaText = R.id.ad_cta_text
        configResultNative.ctaBtn = R.id.ad_cta_btn
        configResultNative.icon = R.id.ad_icon_image
        configResultNative.coverImage = R.id.ad_cover_image
        configResultNative.mediaView = R.id.ad_adm_mediaview
        configResultNative.coverLayout = R.id.cover_layout
        configResultNative.adChoices = R.id.ad_choices_container
        // This layout also maps a cover image, a media view and a cover layout, and all four
        // placement keys below share it.
        val resultNativeViewConfig = AdViewConfig(configResultNative)
        AdLoader2.viewConfigs["resultpage_native"] = resultNativeViewConfig
        AdLoader2.viewConfigs["scan_result_native"] = resultNativeViewConfig
        AdLoader2.viewConfigs["addtopic_resultpage_native"] = resultNativeViewConfig
        AdLoader2.viewConfigs["lovin_native"] = resultNativeViewConfig
    }

    /**
     * Changes builder.d in place and returns the same builder. Example: from {"adm","vg","pp"},
     * with l() false, o() true and b set to "generator_pro", the result is {"vg","pp"}.
     */
    private fun provideConfig(builder: m0): m0 {
        if (!builder.l()) {
            (builder.d as HashSet<String>).remove("adm")
            (builder.d as HashSet<String>).remove("adm_h")
            (builder.d as HashSet<String>).remove("adm_m")
            (builder.d as HashSet<String>).remove("ab_interstitial")
            (builder.d as HashSet<String>).remove("ab_interstitial_h")
            (builder.d as HashSet<String>).remove("ab_interstitial_m")
            (builder.d as HashSet<String>).remove("adm_reward")
            (builder.d as HashSet<String>).remove("ab_banner")

            AdManager.log("admob not built in. Disabled")
        }

        if (!builder.o()) {
            (builder.d as HashSet<String>).remove("vg")
            (builder.d as HashSet<String>).remove("vg_interstitial")
            (builder.d as HashSet<String>).remove("vg_banner")
            (builder.d as HashSet<String>).remove("vg_reward")

            AdManager.log("vungle not built in. Disabled")
        }

        // Also runs when "pp" is already missing; the removal then does nothing, but the log line
        // is still written.
        if (TextUtils.isEmpty(builder.b as String?) || !(builder.d as HashSet<String>).contains("pp")) {
            (builder.d as HashSet<String>).remove("pp")

            AdManager.log("Prophet Disabled")
        }

        return builder
    }

    /**
     * True when either purchase flag is set; it needs userPrefs to have been assigned in onCreate.
     */
    fun isPremium(): Boolean {
        // in-app payment
        return (userPrefs.getInAppAlreadyBuy2() || userPrefs.getSubsAlreadyBuy2())
    }
}
