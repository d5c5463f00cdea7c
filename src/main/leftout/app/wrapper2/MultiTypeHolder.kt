/*
 * Serves as one adapter for many unrelated callback interfaces. These cover app-bar menu and
 * drawer events, profile-install results, cache key digests, database opening and migrations,
 * image loaders and fetchers, Pangle, Facebook and Amazon ad callbacks, bottom-app-bar FAB
 * tracking, and Google ad signal-generation results, next to the dialog and template helpers. The
 * kind number fixes which object target holds: the constructors either pass it in or build it
 * through createTarget in the companion. A holder keeps no state besides kind and target, and each
 * method casts target to the type its role needs.
 */
package app.wrapper2

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.Window
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.k0_2
import androidx.appcompat.app.l0_2
import androidx.appcompat.widget.r3_2
import androidx.drawerlayout.widget.DrawerLayout
import androidx.profileinstaller.ProfileInstallReceiver

import accessibility.ViewAction
import adapter.DatabaseAdapter
import cache.KeyUpdater
import collection.AccessOrderedMap
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.t_2
import com.applovin.mediation.ads.MaxAdView
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.facebook.ads.AdView
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.facebook.ads.internal.api.AdViewParentApi
import com.google.ads.mediation.facebook.rtb.FacebookRtbNativeAd
import com.google.ads.mediation.pangle.PangleConstants
import com.google.ads.mediation.pangle.renderer.PangleRewardedAd
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.internal.client.zzbd
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.internal.zzv
import com.google.android.gms.ads.nonagon.signalgeneration.zzaa
import com.google.android.gms.ads.nonagon.signalgeneration.zzau
import com.google.android.gms.ads.nonagon.signalgeneration.zzbk
import com.google.android.gms.internal.ads.tb_2
import com.google.android.gms.internal.ads.zzbci
import com.google.android.gms.internal.ads.zzgbo
import com.google.android.material.animation.TransformationCallback
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.common.reflect.m0
import com.google.gson.Gson
import com.cyveria.qrcode.App
import com.cyveria.qrcode.activity.InputActivity
import com.cyveria.qrcode.fragment.TemplatePageFragment
import com.cyveria.qrcode.model.CodeBean
import com.cyveria.qrcode.model.TabConfigBean
import com.cyveria.qrcode.util.CodeUtils
import com.cyveria.qrcode.util.DialogBuilder
import com.cyveria.qrcode.util.DialogCallback
import com.cyveria.qrcode.util.DialogHelper

import billing.VipNotifier
import creator.StateFactory
import database.Database
import database.DatabaseOpener
import helper.OpenHelper
import listener.ResultCallback
import loader.DataLoader
import loader.FetcherFactory
import loader.LoaderFactory
import loader.LoaderRegistry
import loader.ResourceIdLoader
import loader.UriDataLoader
import menu.MenuCallback
import menu.PanelMenu
import migration.SchemaMigration
import profile.InstallResultCallback
import provider.DependencyProvider
import runtime.RuntimeBundle
import runtime.RuntimePart
import src.ad.adapters.MaxBannerAdapter
import template.CodeClickListener

import java.io.Serializable
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Objects
import java.util.TreeMap

import org.json.JSONArray
import org.json.JSONObject

class MultiTypeHolder(@JvmField val kind: Int, @JvmField val target: Any?) :
    MenuCallback, ViewAction, AdViewParentApi, TransformationCallback<View>, zzgbo<Any?>,
    CodeClickListener, MediaViewListener, LoaderFactory, FetcherFactory, PAGRewardedAdInteractionListener, InstallResultCallback, KeyUpdater,
    StateFactory, DTBAdCallback, DatabaseOpener, ResultCallback {

    /**
     * Builds the target from the kind: 4 gives an AccessOrderedMap, 18 a main-looper Handler, 19
     * an 8-byte ByteBuffer, and any other kind an empty LinkedHashMap of the shape addMigration
     * expects.
     */
    constructor(i: Int) : this(i, createTarget(i))

    constructor(context: Context) : this(8, createDialogBuilder(context))

    constructor(t: t_2) : this(5, t.b)

    /**
     * Kind 24 keeps the OpenHelper that openDatabase reads from.
     */
    constructor(openHelper: OpenHelper) : this(24, openHelper)

    /**
     * Shows the action button. A non-null resource id replaces text when the builder has a
     * context, and it yields null when the builder has none.
     */
    fun setAction(integer: Int?, text: String?, callback: DialogCallback?) {
        val builder: DialogBuilder = target as DialogBuilder
        builder.actionShown = true
        builder.actionText = text
        if (integer != null) {
            builder.actionText = builder.context?.getString(integer)
        }
        builder.actionCallback = callback
    }

    /**
     * Records are processed only when the result code is 0 and the list is non-null. Each record's
     * JSON supplies product ids from the productIds array or, if that key is absent, from the
     * single productId field. A record with neither adds nothing.
     */
    fun processPurchaseHistory(result: com.android.billingclient.api.g, list: ArrayList<*>?) {
        if (result.a == 0 && list != null) { // response code OK
            for (purchaseHistoryRecord in list as ArrayList<PurchaseHistoryRecord>) {
                Log.e("BillingManager", "InApp queryPurchaseHistoryAsync " + purchaseHistoryRecord.a)
                val productIdList = ArrayList<String>()
                val json: JSONObject = purchaseHistoryRecord.c as JSONObject
                if (json.has("productIds")) {
                    val productIds: JSONArray? = json.optJSONArray("productIds")
                    if (productIds != null) {
                        for (i in 0 until productIds.length()) {
                            productIdList.add(productIds.optString(i))
                        }
                    }
                } else if (json.has("productId")) {
                    productIdList.add(json.optString("productId"))
                }
                for (s in productIdList) {
                    // Owning either lifetime product sets the flag and notifies once. The
                    // isLifetimeVip check skips later matches in this and following records.
                    if ((s == "vip_lifetime" || s == "vip_lifetime_sale8") && !App.instance.settings.isLifetimeVip()) {
                        App.instance.settings.setLifetimeVip(true)
                        VipNotifier.notifyVipChanged()
                    }
                }
            }
        }
    }

    /**
     * Does nothing once the activity is gone or finishing. Non-premium users tapping a VIP
     * template get the join-VIP dialog with sample text, a vCard block for vCard templates. Other
     * taps send the template JSON to InputActivity. The tab id then selects the analytics event.
     */
    override fun onCodeClick(codeBean: CodeBean) {
        val fragment = target as TemplatePageFragment
        val activity = fragment.activity
        if (activity != null && !activity.isFinishing) {
            if (codeBean.vip && !App.instance.isPremium) {
                var result = "Please give us 5 stars!"
                if (codeBean.vCard != null) {
                    if (codeBean.vCard.isVcard) {
                        result = """
                        BEGIN:VCARD
                        VERSION:3.0
                        N:QR Code Generator
                        TEL:XXX-XXX-XXXX
                        EMAIL:info@example.com
                        ADR:No.2333, QR Code Avenue, Generator City
                        ORG:QR Code Generator Co., Ltd.
                        END:VCARD
                        """.trimIndent()
                    }
                }
                DialogHelper.showJoinVipDialog(
                    activity,
                    result,
                    codeBean,
                    0, "${codeBean.id}"
                )
                com.bumptech.glide.d_2.q().logParamEvent("vip_guide_tem_show", "key", "${codeBean.id}")
            } else {
                // The JSON goes into CodeUtils.defaultText before the intent is built, so it is
                // set even when the fallback start below omits the extra.
                val text = Gson().toJson(codeBean)
                CodeUtils.defaultText = text
                var intent: Intent
                com.bumptech.glide.d_2.q().logParamEvent("template_click", "key", "${codeBean.id}")
                // If the first start throws, InputActivity is started again without the JSON
                // extra. A second failure is not caught here.
                try {
                    intent = Intent(App.instance, InputActivity::class.java)
                    intent.putExtra("code_bean_json", text)
                    intent.putExtra("from", "template")
                    fragment.startActivity(intent)
                } catch (e: Exception) {
                    intent = Intent(App.instance, InputActivity::class.java)
                    intent.putExtra("from", "template")
                    fragment.startActivity(intent)
                }
            }
            val tabConfig: TabConfigBean? = fragment.tabConfig
            if (tabConfig != null) {
                // Tab ids 1001 and 1003 to 1006 each log their own event. 1002 and any other id
                // log nothing.
                when (tabConfig.id.toInt()) {
                    1001 -> {
                        com.bumptech.glide.d_2.q().logEvent("template_hot_tem_click")
                    }

                    1003 -> {
                        com.bumptech.glide.d_2.q().logEvent("template_social_tem_click")
                    }

                    1004 -> {
                        com.bumptech.glide.d_2.q().logEvent("template_per_tem_click")
                    }

                    1005 -> {
                        com.bumptech.glide.d_2.q().logEvent("template_fun_tem_click")
                    }

                    1006 -> {
                        com.bumptech.glide.d_2.q().logEvent("template_post_tem_click")
                    }
                }
            }
        }
    }

    /**
     * Only the root menu reaches the window callback, and only while F is true and Q is false;
     * submenus fall through. The method returns true in every case.
     */
    override fun onSubMenuOpened(menu: PanelMenu): Boolean {
        if (menu === menu.rootMenu) {
            val delegate: l0_2 = target as l0_2
            if (delegate.F) {
                val callback: Window.Callback? = delegate.l.callback
                if (callback != null && !delegate.Q) {
                    callback.onMenuOpened(108, menu)
                }
            }
        }
        return true
    }

    /**
     * Returns true only after b is called with true for the view, which happens when k accepts the
     * view and g does not return 2.
     */
    override fun openDrawer(drawerView: View): Boolean {
        val dl: DrawerLayout = target as DrawerLayout
        if (DrawerLayout.k(drawerView) && dl.g(drawerView) != 2) {
            dl.b(drawerView, true)
            return true
        }
        return false
    }

    /**
     * Maps the code to a name for logging. 9 and unknown codes get an empty string. Only codes 6,
     * 7 and 8 are logged, with data as the throwable, and every code is passed to setResultCode.
     */
    override fun onInstallResult(i: Int, data: Serializable?) {
        var resultToString: String = ""
        resultToString = when(i) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", resultToString, data as Throwable?)
        }
        (target as ProfileInstallReceiver).setResultCode(i)
    }

    /**
     * Feeds the key bytes, then the long as 8 big-endian bytes, into the digest, so a value of 1L
     * adds seven zero bytes and then 0x01. The shared kind-19 buffer is locked and rewound, so
     * concurrent calls cannot interleave and each putLong writes bytes 0 to 7. Without the rewind,
     * a second call would overflow the buffer.
     */
    override fun updateDigest(bytes: ByteArray, value: Any, messageDigest: MessageDigest) {
        val longValue: Long = value as Long
        messageDigest.update(bytes)
        synchronized(target as ByteBuffer) {
            (target as Buffer).position(0)
            messageDigest.update(((target as ByteBuffer).putLong(longValue)).array())
        }
    }

    /**
     * Copies fields a through g_2 of the target into a new RuntimeBundle. The first four are cast
     * to DependencyProvider, the next two to RuntimePart and the last to m0, and any mismatch
     * throws ClassCastException.
     */
    override fun createState(): Any {
        val r3: r3_2 = target as r3_2
        return RuntimeBundle(
            r3.a as DependencyProvider,
            r3.b as DependencyProvider,
            r3.c as DependencyProvider,
            r3.d as DependencyProvider,
            r3.e as RuntimePart,
            r3.f_3 as RuntimePart,
            r3.g_2 as m0
        )
    }

    override fun openDatabase(fileName: String): Database {
        // Each call wraps the helper's writable database in a new DatabaseAdapter.
        return DatabaseAdapter((target as OpenHelper).writableDatabase)
    }

    /**
     * Indexes migrations in the target map by start version. Each start version maps to a TreeMap
     * keyed by end version, so its paths come out sorted by end version. Adding 1→2 and then 1→3
     * gives {1: {2: m12, 3: m13}}. A later migration with the same start and end replaces the
     * earlier one.
     */
    fun addMigration(migration: SchemaMigration) {
        val migrations = target as LinkedHashMap<Any, Any>
        val integer = migration.startVersion
        var o: Any? = migrations[integer]
        if (o == null) {
            o = TreeMap<Int, SchemaMigration>()
            migrations[integer] = o
        }
        val map = o as TreeMap<Int, SchemaMigration>
        val endVersion = migration.endVersion
        if (map.containsKey(endVersion)) {
            // the string forms of the old and new migration are built but not used
            Objects.toString(map[endVersion])
            migration.toString()
        }
        map[endVersion] = migration
    }

    /**
     * Does nothing for a null target. Otherwise it hides the soft keyboard for that view's window.
     */
    fun hideKeyboard() {
        val view = target as View?
        if (view != null) {
            (view.context.getSystemService("input_method") as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Kind 14 builds a ResourceIdLoader over the target Resources, backed by the registry's
     * Uri-to-AssetFileDescriptor loader. Every other kind returns a UriDataLoader built with this
     * holder.
     */
    override fun createLoader(factories: LoaderRegistry): DataLoader {
        return when (kind) {
            14 -> ResourceIdLoader(target as Resources, factories.buildLoader(Uri::class.java, AssetFileDescriptor::class.java))
            else -> UriDataLoader(this)
        }
    }

    /**
     * Shows the button with the given enabled state. A non-null resource id replaces text, and it
     * gives null when there is no context.
     */
    fun setButton(integer: Int?, text: String?, enabled: Boolean, callback: DialogCallback?) {
        val builder: DialogBuilder = target as DialogBuilder
        builder.buttonShown = true
        builder.positiveEnabled = enabled
        builder.buttonText = text
        if (integer != null) {
            builder.buttonText = builder.context?.getString(integer)
        }
        builder.buttonCallback = callback
    }

    override fun createFetcher(uri: Uri): com.bumptech.glide.load.data.e_2 {
        // Creates a new fetcher for each uri, reading through the target ContentResolver.
        return com.bumptech.glide.load.data.a_2(target as ContentResolver, uri, 0)
    }

    /**
     * Pangle click, dismiss, show and reward events are forwarded through f. Each event is dropped
     * without effect while f is null.
     */
    override fun onAdClicked() {
        (target as PangleRewardedAd).f?.reportAdClicked()
    }

    override fun onAdDismissed() {
        (target as PangleRewardedAd).f?.onAdClosed()
    }

    override fun onUserEarnedRewardFail(i: Int, str: String?) {
        val adError = PangleConstants.createSdkError(i, "Failed to reward user: $str")
        adError.toString()
    }

    /**
     * Picks a view to post a task on. In edit mode, or for a text-editor view, it requests focus
     * and uses the view itself; otherwise it uses the root's current focus, falling back to
     * android.R.id.content. The task is posted only if that view's window has focus, and a null
     * target does nothing.
     */
    fun focusInput() {
        val view: View = target as View? ?: return
        val container = if (!(view.isInEditMode) && !(view.onCheckIsTextEditor())) {
            view.rootView.findFocus()
        } else {
            view.requestFocus()
            view
        } ?: view.rootView.findViewById<View>(android.R.id.content)
        container?.let {
            if (!it.hasWindowFocus()) return@let
            it.post(com.google.android.material.bottomappbar.a_2(it, 1))
        }
    }

    /**
     * The ad is reported as opened before the impression is reported.
     */
    override fun onAdShowed() {
        val ad = target as PangleRewardedAd
        ad.f?.onAdOpened()
        ad.f?.reportAdImpression()
    }

    override fun onUserEarnedReward(r: PAGRewardItem) {
        (target as PangleRewardedAd).f?.onUserEarnedReward()
    }

    /**
     * Closing a submenu is handled as closing its root. The panel whose h is the menu is searched
     * in L, and a null array means no match. For a submenu, q gets the panel's a and the root
     * before s is called with true. For the root itself, closingAll is passed through. Without a
     * match nothing happens.
     */
    override fun onCloseMenu(m: PanelMenu, closingAll: Boolean) {
        var menu: PanelMenu = m
        val rootMenu: PanelMenu = menu.rootMenu
        val b2 = rootMenu !== menu
        if (b2) {
            menu = rootMenu
        }
        val delegate: l0_2 = target as l0_2
        val panels: Array<k0_2?>? = delegate.L
        val length: Int = if (panels != null) panels.size else 0
        var k0: k0_2? = null
        var i = 0
        for (j in 0 until length) {
            val panel = panels!![i]
            if (panel != null && panel.h === menu) {
                k0 = panel
                break
            }
            i++
        }
        if (k0 != null) {
            if (b2) {
                delegate.q(k0.a, k0, rootMenu)
                delegate.s(k0, true)
            } else {
                delegate.s(k0, closingAll)
            }
        }
    }

    /**
     * Of the MediaView events, only onComplete acts; the others have empty bodies.
     */
    override fun onFullscreenForeground(view: MediaView?) {}

    override fun onPlay(view: MediaView?) {}

    override fun onFullscreenBackground(view: MediaView?) {}

    /**
     * Forwards video completion through v, and does nothing while v is null.
     */
    override fun onComplete(view: MediaView?) {
        (target as FacebookRtbNativeAd).v?.onVideoComplete()
    }

    override fun onVolumeChange(view: MediaView?, volume: Float) {}

    override fun onPause(view: MediaView?) {}

    override fun onConfigurationChanged(newConfig: Configuration) {
        AdView.`access$001`(target as AdView, newConfig)
    }

    override fun onEnterFullscreen(view: MediaView?) {}

    fun setDescription(str: String?, i: Int?) {
        val builder: DialogBuilder = target as DialogBuilder
        builder.descriptionShown = true
        builder.descriptionText = str
        if (i != null) {
            builder.descriptionText = builder.context?.getString(i)
        }
    }

    /**
     * Only attaches the Amazon error to the adapter's MaxAdView; no load is started here.
     */
    override fun onFailure(adError: AdError) {
        Log.e("amazonad", "banner load fail")
        val adapter: MaxBannerAdapter = target as MaxBannerAdapter
        (adapter.adView as MaxAdView).setLocalExtraParameter("amazon_ad_error", adError)
    }

    override fun onExitFullscreen(view: MediaView?) {}

    /**
     * Only attaches the bid response as a local extra; no load is started here.
     */
    override fun onSuccess(response: DTBAdResponse) {
        Log.e("amazonad", "banner load ok: " + response.impressionUrl)
        val adapter: MaxBannerAdapter = target as MaxBannerAdapter
        (adapter.adView as MaxAdView).setLocalExtraParameter("amazon_ad_response", response)
    }

    /**
     * The bar follows the FAB only when g is 1. A changed horizontal offset is stored and the
     * drawable redrawn. A lift is taken from the negated Y translation clamped at zero, so
     * translationY -12 gives 12 and +5 gives 0. The interpolation follows scaleY while the FAB is
     * visible (visibility 0), and is 0 otherwise.
     */
    override fun onTranslationChanged(fab: View) {
        val v: FloatingActionButton = fab as FloatingActionButton
        val bar: BottomAppBar = target as BottomAppBar
        if (bar.g == 1) {
            val translationX: Float = v.translationX
            if (BottomAppBar.e(bar).horizontalOffset != translationX) {
                BottomAppBar.e(bar).e = translationX
                bar.b.invalidateSelf()
            }
            val ceil = Math.max(0.0f, -v.translationY).toFloat()
            if (BottomAppBar.e(bar).d != ceil) {
                BottomAppBar.e(bar).b(ceil)
                bar.b.invalidateSelf()
            }
            bar.b.setInterpolation(
                if (v.visibility == 0) v.scaleY else 0f)
        }
    }

    /**
     * Scale changes reach the interpolation only when the FAB is visible and g is 1. Any other
     * state sets it to 0.
     */
    override fun onScaleChanged(fab: View) {
        val v: FloatingActionButton = fab as FloatingActionButton
        val bar: BottomAppBar = target as BottomAppBar
        bar.b.setInterpolation(
            if (v.visibility == 0 && bar.g == 1) v.scaleY else 0f)
    }


    /**
     * Handles a failed webview setup. It reports the error and sends an sgf event carrying the
     * reason and the current count C. It retries through d() only when zzjN is true, B is unset
     * and C, incremented here, was below the zzjO limit. With a limit of 3, counts 0, 1 and 2
     * retry and the fourth failure stops.
     */
    override fun zza(error: Throwable) {
        zzv.zzp().zzw(error, "SignalGeneratorImpl.initializeWebViewForSignalCollection")
        val generator: zzau = target as zzau
        val params: Array<Pair<String, String?>> = arrayOf(
            Pair("sgf_reason", error.message),
            Pair("se", "query_g"),
            Pair("ad_format", AdFormat.BANNER.name),
            Pair("rtype", Integer.toString(6)),
            Pair("scar", "true"),
            Pair("sgi_rn", Integer.toString(generator.C.get())))
        zzaa.zzd(generator.k, null, "sgf", *params)
        zzo.zzh("Failed to initialize webview for loading SDKCore. ", error)
        if (zzbd.zzc().zzb(zzbci.zzjN) as Boolean && !generator.B.get() && generator.C.getAndIncrement() < (zzbd.zzc().zzb(zzbci.zzjO) as Int)) {
            generator.d()
        }
    }

    /**
     * When zzjN is true, sends an sgs event with the current count and sets B. Once B is set,
     * later failures in zza do not retry.
     */
    override fun zzb(value: Any?) {
        val result = value as zzbk
        zzo.zze("Initialized webview successfully for SDKCore.")
        if (zzbd.zzc().zzb(zzbci.zzjN) as Boolean) {
            val generator: zzau = target as zzau
            zzaa.zzd(generator.k, null, "sgs",
                Pair("se", "query_g"),
                Pair("ad_format", AdFormat.BANNER.name),
                Pair("rtype", Integer.toString(6)),
                Pair("scar", "true"),
                Pair("sgi_rn", Integer.toString(generator.C.get())))
            generator.B.set(true)
        }
    }

    companion object {
        /**
         * For kind 18 on Android P and later, the handler comes from j_2.b. Earlier versions call
         * the three-argument Handler constructor by reflection with async set to true, and fall
         * back to a plain Handler if that constructor is missing or inaccessible. An exception
         * thrown inside the constructor is rethrown as is when unchecked, and wrapped in a
         * RuntimeException otherwise.
         */
        private fun createTarget(i: Int): Any {
            when (i) {
                4 -> return AccessOrderedMap(5, 1f, false)
                18 -> {
                    val looper = Looper.getMainLooper()
                    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        androidx.core.widget.j_2.b(looper)
                    } else {
                        try {
                            val c: Constructor<Handler> =
                                Handler::class.java.getDeclaredConstructor(
                                    Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
                                )
                            c.newInstance(looper, null, true)
                        } catch (ignored: IllegalAccessException) {
                            Handler(looper)
                        } catch (ignored: InstantiationException) {
                            Handler(looper)
                        } catch (ignored: NoSuchMethodException) {
                            Handler(looper)
                        } catch (ignored: InvocationTargetException) {
                            val cause: Throwable? = ignored.cause
                            if (cause is RuntimeException) throw cause
                            if (cause is Error) throw cause
                            throw RuntimeException(cause)
                        }
                    }
                }
                // Long.SIZE / Byte.SIZE is 64 / 8 = 8 bytes, exactly one long for updateDigest.
                19 -> return ByteBuffer.allocate(java.lang.Long.SIZE / java.lang.Byte.SIZE)
            }
            return LinkedHashMap<Any, Any>()
        }

        @JvmStatic
        fun setActionDefaults(
            holder: MultiTypeHolder,
            integer: Int?,
            callback: DialogCallback?,
            mask: Int
        ) {
            var callback = callback
            // Bit 4 of mask clears the callback, so mask 4 or 6 passes null. Text is always null,
            // leaving only the resource id as the label.
            if (mask and 4 != 0) callback = null
            holder.setAction(integer, null, callback)
        }

        @JvmStatic
        fun obtainCollectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int, hierarchical: Boolean): MultiTypeHolder {
            return MultiTypeHolder(29,
                AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, hierarchical, selectionMode))
        }

        @JvmStatic
        fun setButtonDefaults(
            holder: MultiTypeHolder,
            integer: Int?,
            callback: DialogCallback?,
            mask: Int
        ) {
            var callback = callback
            // Bit 8 of mask clears the callback. The button is always left enabled.
            if (mask and 8 != 0) callback = null
            holder.setButton(integer, null, true, callback)
        }

        /**
         * Starts the builder with the positive button enabled and custom views wrapped, and stores
         * the context that the setters use to resolve string resources.
         */
        private fun createDialogBuilder(context: Context): DialogBuilder {
            val builder = DialogBuilder()
            builder.positiveEnabled = true
            builder.wrapCustomView = true
            builder.context = context
            return builder
        }
    }
}
