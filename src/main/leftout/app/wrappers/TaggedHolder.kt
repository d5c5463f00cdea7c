/*
 * Bundles many unrelated callback and factory roles into one class. Each instance is built for one
 * role: kind names the role, and payload holds the object whose type that role's methods cast to.
 * Most methods forward to or read from the payload, while accept and buildLoader also branch on
 * kind. Secondary constructors and PayloadDefaults fill the payload for particular kinds, such as
 * a 4-byte buffer for digest updates or an empty pool for released GIF parsers.
 */
package app.wrappers

import android.app.Activity
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Intent
import android.content.res.Resources
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.RemoteException
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowInsetsController
import android.view.accessibility.AccessibilityNodeInfo

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.ViewModel
import androidx.lifecycle.t0_2
import androidx.swiperefreshlayout.widget.j_2

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse
import com.android.billingclient.api.ProxyBillingActivityV2
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.q_2
import com.google.android.gms.ads.nonagon.signalgeneration.zzbk
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.api.internal.zabe
import com.google.android.gms.common.internal.zaj
import com.google.android.gms.internal.ads.zzddr
import com.google.android.gms.internal.ads.zzgbo
import com.google.android.gms.internal.location.zzaz
import com.google.android.gms.internal.play_billing.zze
import com.google.android.gms.measurement.internal.zzli
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.button.a_2
import com.cyveria.qrcode.App
import com.cyveria.qrcode.fragment.MineFragment
import com.cyveria.qrcode.fragment.TemplatePageFragment
import com.cyveria.qrcode.util.AppOpenAdAdapter
import com.cyveria.qrcode.util.DialogCallback
import com.cyveria.qrcode.util.DialogHandler

import app.wrapper2.MultiTypeHolder
import app.ids.StringIds
import ads.AdLoadObserver
import billing.BillingHelper
import camera.CameraPermissionCallback
import gif.GifParser
import insets.InsetsHolder
import loaders.ContentUriLoader
import loaders.FetcherFactory
import loaders.Loader
import loaders.LoaderFactory
import loaders.LoaderRegistry
import loaders.ResourceLoader
import menu.MenuCallback
import menu.MenuModel
import options.DigestUpdater
import purchases.AcknowledgeHandler
import resourceids.AppDialog
import roomdb.PooledQuery
import sqliteapi.SqlProgram
import sqliteapi.SqlQuery
import src.ad.adapters.AppLovinInterstitialAdapter
import viewmodels.CreationArgs
import viewmodels.InitializerEntry

import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.ArrayDeque

// One holder serving many callback roles: [kind] selects the role and [payload] holds its target.
internal class TaggedHolder(
    private val kind: Int,
    private var payload: Any?
) : MenuCallback,
    ActivityResultCallback<Any?>,
    zaj, RemoteCall<zzaz, Void>,
    a_2,
    DialogHandler,
    zzgbo<Any?>,
    CameraPermissionCallback,
    LoaderFactory,
    FetcherFactory,
    t0_2,
    DigestUpdater,
    q_2,
    DTBAdCallback,
    SqlQuery,
    DialogCallback,
    j_2,
    AdLoadObserver {
    constructor(kind: Int) : this(kind, PayloadDefaults.initialPayload(kind))

    override fun onDialogAction(dialog: AppDialog) {
        val fragment = payload as MineFragment
        // Skips sharing when the fragment has no activity or that activity is finishing.
        if (fragment.activity != null && fragment.activity?.isFinishing != true) {
            val activity = fragment.activity!!
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            val subject = activity.resources.getString(StringIds.app_name)
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            val sharingLink =
                "https://play.google.com/store/apps/details?id=" + activity.packageName + "&referrer=utm_source%3Duser_share"
            // The invite text is formatted with the app name and a store listing URL built from
            // the package name, and it is sent through a chooser titled with the share_app text.
            val openInPlayStore = activity.resources.getString(
                StringIds.invite_friend_tips,
                subject,
                sharingLink
            )
            intent.putExtra(Intent.EXTRA_TEXT, openInPlayStore)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(
                Intent.createChooser(
                    intent,
                    activity.resources.getText(StringIds.share_app)
                )
            )
        }
    }

    /**
     * On failure the error is stored, and on success the response, each under its own extra key on
     * the payload's interstitial ad, before the load starts, so either outcome leads to a load.
     */
    override fun onFailure(error: AdError) {
        Log.e("amazonad", "Oops interstitial ad load has failed: ${error.message}")

        val currentNetwork = (payload as AppLovinInterstitialAdapter)
        currentNetwork.interstitialAd.setLocalExtraParameter("amazon_ad_error", error)
        val listener = currentNetwork.interstitialAd
        listener.loadAd()
    }

    override fun onSuccess(response: DTBAdResponse) {
        Log.e("amazonad", "Oops interstitial ad load has onSuccess: $response")

        val currentNetwork = (payload as AppLovinInterstitialAdapter)
        currentNetwork.interstitialAd.setLocalExtraParameter("amazon_ad_response", response)
        val listener = currentNetwork.interstitialAd
        listener.loadAd()
    }

    override fun handleDialog(dialog: AppDialog) {
        val status = (payload as BooleanArray)[0]
    }

    /**
     * Returning false reports the item as not handled.
     */
    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        return false
    }

    /**
     * If the overflow menu is already showing, the panel is reported closed and nothing else
     * happens; otherwise the menu is reported opened only when onPreparePanel accepts it.
     */
    override fun onPrepareOverflowMenu(menu: MenuModel) {
        val actionBar = payload as androidx.appcompat.app.t0_2

        val toolbar = actionBar.a
        if (toolbar.isOverflowMenuShowing()) {
            actionBar.b.onPanelClosed(108, menu)
            return
        }

        if (actionBar.b.onPreparePanel(0, null, menu)) {
            actionBar.b.onMenuOpened(108, menu)
        }
    }

    /**
     * Runs the fragment's loadTask through the application-wide executor.
     */
    override fun onFragmentShown() {
        val fragment = payload as TemplatePageFragment
        App.instance.execute(fragment.loadTask)
    }

    override fun getLabel(): String {
        return (payload as PooledQuery).sql
    }

    override fun bindArguments(statement: SqlProgram) {
        val backings = (payload as PooledQuery)
        val size = backings.argTypes.size
        // Argument slots are 1-based; the type code picks the bind call.
        for (i in 1 until size) {
            val type = backings.argTypes[i]
            when (type) {
                1 -> statement.bindLong(i, backings.longArgs[i])
                2 -> statement.bindDouble(i, backings.doubleArgs[i])
                3 -> statement.bindString(i, backings.stringArgs[i]!!)
                4 -> statement.bindBlob(i, backings.blobArgs[i]!!)
                5 -> statement.bindNull(i)
            }
        }
    }

    /**
     * A null value leaves the digest untouched; otherwise the key bytes go in first, then the
     * value as four big-endian bytes, so 258 adds 00 00 01 02.
     */
    override fun updateDigest(bytes: ByteArray, value: Any?, digest: MessageDigest) {
        (value as Int?)?.let {
            digest.update(bytes)
            // Every call on this holder shares one 4-byte buffer, so it is locked and rewound to 0
            // before each putInt; without the rewind, a second call would overflow it.
            synchronized(payload as ByteBuffer) {
                (payload as ByteBuffer).position(0)
                digest.update((payload as ByteBuffer).putInt(it).array())
            }
        }
    }

    /**
     * API 30 (R) and above uses an InsetsHolder with the view set, and older versions use a
     * MultiTypeHolder; both have kind 28 and sit under kind 27.
     */
    constructor(view: View) : this(
        27,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            InsetsHolder(28, view).also { it.view = view }
        else MultiTypeHolder(28, view)
    )

    /**
     * Clears the parser's data and header and returns it to the deque pool that kind 21 starts
     * with; the lock keeps concurrent releases off the non-thread-safe ArrayDeque.
     */
    @Synchronized
    fun release(value: GifParser) {
        value.data = null
        value.header = null
        (payload as ArrayDeque<GifParser>).offer(value)
    }

    @Throws(RemoteException::class)
    override fun accept(client: zzaz, source: TaskCompletionSource<Void>) {
        // Kind 6 sends the payload Location and completes the task at once with a null result; any
        // other kind passes the payload PendingIntent with source wrapped by m_2 and does not
        // complete the task here.
        when (kind) {
            6 -> {
                client.zzJ(payload as Location)
                source.setResult(null)
            }
            else -> client.zzu(payload as PendingIntent, com.google.android.gms.location.m_2(source))
        }
    }

    /**
     * Success and failure both go to the same zzddr payload, the failure as its message text only.
     */
    override fun zzb(result: Any?) {
        (payload as zzddr).zza(result as zzbk)
    }

    override fun zza(error: Throwable) {
        (payload as zzddr).zzb(error.message)

    }

    /**
     * Scans every initializer and runs the factory of each one whose class matches, keeping the
     * last result; with no match, IllegalArgumentException names the class.
     */
    override fun b(javaClass: Class<*>, extras: CreationArgs): ViewModel {
        val list = payload as Array<InitializerEntry>

        var viewModel: ViewModel? = null
        for (initializer in list) {
            if (initializer.modelClass == javaClass) {
                viewModel = initializer.factory(extras) as ViewModel
            }
        }
        if (viewModel != null) return viewModel
        throw IllegalArgumentException("No initializer set for given class " + javaClass.name)
    }

    override fun a(javaClass: Class<*>): ViewModel {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                    "`CreationExtras` to be passed into `create` method."
        )
    }

    override fun isConnected(): Boolean {
        return (payload as zabe).isConnected()

    }

    /**
     * Supplies the starting payload for the single-argument constructor: a 4-byte buffer for kind
     * 18 (updateDigest) and an empty GifParser deque for kind 21 (release).
     */
    private object PayloadDefaults {
        fun initialPayload(kind: Int): Any? {
            return when (kind) {
                18 -> ByteBuffer.allocate(4)
                21 -> ArrayDeque<GifParser>(0)
                else -> null
            }
        }
    }

    constructor(controller: WindowInsetsController) : this(
        27, InsetsHolder(28, null).also { it.controller = controller }
    )

    constructor(initializers: Array<InitializerEntry>) : this(17, initializers)

    companion object {
        fun obtainCollectionItem(
            rowIndex: Int,
            rowSpan: Int,
            columnIndex: Int,
            columnSpan: Int,
            heading: Boolean,
            selected: Boolean
        ): TaggedHolder {
            return TaggedHolder(
                28,
                AccessibilityNodeInfo.CollectionItemInfo.obtain(
                    rowIndex,
                    rowSpan,
                    columnIndex,
                    columnSpan,
                    heading,
                    selected
                )
            )
        }
    }

    override fun g(result: com.android.billingclient.api.g, purchases: MutableList<Purchase>?) {
        // A nonzero a, a null list or an empty list ends the call with no acknowledgement and no
        // change to the stored flag.
        if (result.a != 0 || purchases == null || purchases.isEmpty()) {
            return
        }
        for (purchase in purchases) {
            Log.e(
                "BillingManager",
                "InApp queryPurchasesAsync ${purchase.a}\n${purchase.b()}"
            )
            val adapter = payload as AppOpenAdAdapter
            if (purchase.b() == 1) {
                // Acknowledge purchase if not already acknowledged
                if (!purchase.c.optBoolean("acknowledged", true)) {
                    val token =
                        purchase.c() ?: throw IllegalArgumentException("Purchase token must be set")
                    // The token travels in a kind-3 holder, whose payload is replaced with it
                    // before the holder is passed as the acknowledge parameters.
                    val params = TaggedHolder(3, false)
                    params.payload = token
                    val helper = adapter.billingHelper as BillingHelper
                    (helper.billingClient as com.android.billingclient.api.b_2).a(
                        params,
                        helper.acknowledgeListener as AcknowledgeHandler
                    )
                }
            }

            // The first purchase where b() returns 1 sets the flag and ends the call, and earlier
            // purchases clear it. Listeners hear only real changes, so values [2, 1] with the flag
            // stored as true notify twice.
            if (purchase.b() == 1) {
                if (!App.instance.userPrefs.isPurchased()) {
                    App.instance.userPrefs.setPurchased(true)
                    (adapter.billingHelper as BillingHelper).notifyPurchaseChanged()
                }
                return
            } else {
                if (App.instance.userPrefs.isPurchased()) {
                    App.instance.userPrefs.setPurchased(false)
                    (adapter.billingHelper as BillingHelper).notifyPurchaseChanged()
                }
            }
        }
    }

    constructor(kind: Int, flag: Boolean) : this(kind, null)

    override fun reportFailure(
        key: String?,
        status: Int,
        error: IOException?,
        response: ByteArray?,
        headers: Map<String?, List<String?>?>?
    ) {
        (payload as zzli).g(key, status, error, response, headers)
    }

    override fun buildLoader(registry: LoaderRegistry): Loader {
        // Kind 14 builds a ResourceLoader over the payload Resources, backed by the registry's
        // Uri-to-InputStream loader; any other kind passes this holder itself to ContentUriLoader.
        return when (kind) {
            14 -> ResourceLoader(
                payload as Resources,
                registry.build(Uri::class.java, InputStream::class.java)
            )

            else -> ContentUriLoader(this)
        }
    }

    override fun createFetcher(asset: Uri): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.a_2(
            payload as ContentResolver,
            asset,
            1
        )
    }

    override fun onActivityResult(value: Any?) {
        val result = value as ActivityResult
        val activity = payload as ProxyBillingActivityV2
        val resultData = result.data
        // The response code is read first because both the forwarding and the log use it.
        val extractedResponse = zze.zzf(resultData, "ProxyBillingActivityV2")
        val extractedResponseCode = extractedResponse.a
        // When d is set, it receives the code and the result extras, or null extras if there is no
        // result data.
        if (activity.d != null) activity.d!!.send(
            extractedResponseCode,
            if (resultData == null) null else resultData.extras
        )
        // Only a non-OK result code or a nonzero response code is logged; in every case the
        // activity then finishes.
        if (result.resultCode != Activity.RESULT_OK || extractedResponseCode != 0) {
            zze.zzl(
                "ProxyBillingActivityV2",
                "Alternative billing only dialog finished with resultCode " + result.resultCode + " and billing's responseCode: " + extractedResponseCode
            )
        }
        activity.finish()
    }
}
