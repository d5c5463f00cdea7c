/*
 * Runs one of 28 unrelated jobs, chosen by an integer kind, and reads each job's inputs from the
 * untyped first, second and third slots. The jobs cover badge positioning, fragment operations,
 * billing calls, lifecycle replay, bitmap loading, request delivery, ad view binding, worker start
 * and finish, constraint proxies, web loading and measurement event handling. Kinds P10 to P12
 * carry the app's ad-show and delete-refresh flows. Every kind outside 0 to 27 reaches the final
 * else branch, which logs an error event through a MeasurementHolder. The slots must be set before
 * run() is called, and each branch casts them, so a slot of the wrong type throws
 * ClassCastException at run time.
 */
package app.tasks

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.ParcelFileDescriptor
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.fragment.app.g
import androidx.fragment.app.m1_2
import androidx.work.impl.WorkDatabase
import androidx.work.impl.background.systemalarm.ConstraintProxy.BatteryChargingProxy
import androidx.work.impl.background.systemalarm.ConstraintProxy.BatteryNotLowProxy
import androidx.work.impl.background.systemalarm.ConstraintProxy.NetworkStateProxy
import androidx.work.impl.background.systemalarm.ConstraintProxy.StorageNotLowProxy

import com.android.billingclient.api.d0_2
import com.android.billingclient.api.p_2
import com.bumptech.glide.d_2
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.internal.client.zzbx
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.common.api.internal.LifecycleCallback
import com.google.android.gms.common.api.internal.zzb
import com.google.android.gms.common.api.internal.zzd
import com.google.android.gms.common.images.ImageManager
import com.google.android.gms.common.internal.Asserts
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.ads.zzapj
import com.google.android.gms.internal.ads.zzapp
import com.google.android.gms.internal.ads.zzbhw
import com.google.android.gms.internal.ads.zzcak
import com.google.android.gms.internal.measurement.zzaa
import com.google.android.gms.internal.measurement.zzc
import com.google.android.gms.internal.measurement.zzcf
import com.google.android.gms.measurement.internal.zzab
import com.google.android.gms.measurement.internal.zzag
import com.google.android.gms.measurement.internal.zzav
import com.google.android.gms.measurement.internal.zzha
import com.google.android.gms.measurement.internal.zzhf
import com.google.android.gms.measurement.internal.zzkb
import com.google.android.gms.measurement.internal.zzli
import com.google.android.gms.measurement.internal.zzll
import com.google.android.gms.measurement.internal.zzp
import com.google.android.material.badge.BadgeDrawable
import com.cyveria.qrcode.App
import com.cyveria.qrcode.activity.ActivityActionListener
import com.cyveria.qrcode.activity.ActivityActionRunnable
import com.cyveria.qrcode.activity.BarcodeInputActivity
import com.cyveria.qrcode.activity.FavTemplateActivity
import com.cyveria.qrcode.activity.HistoryCreateActivity
import com.cyveria.qrcode.activity.HistoryScanActivity
import com.cyveria.qrcode.activity.InputActivity
import com.cyveria.qrcode.util.CodeUtils

import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicReference

import ads.AdManager
import app.analytics.AdAnalytics
import app.ids.StringIds
import app.image.MultiCallback
import app.wrappers.TaggedHolder
import common.MathUtils
import components.ComponentHelper
import concurrent.ResultCallable
import concurrent.ResultConsumer
import constraints.ConstraintTracker
import database.AppDatabase
import futures.SettableFuture
import geometry.GeometryUtil
import holders.MeasurementHolder
import kotlin.jvm.internal.Ref
import prefs.PreferenceProperty
import src.ad.adapters.AdAdapter
import src.ad.adapters.AdLoader2
import src.ad.adapters.IAdAdapter.AdSource
import web.WebViewHelper
import work.Logger
import work.WorkResult
import workimpl.Processor
import workimpl.WorkManagerImpl
import workimpl.WorkerWrapper

/**
 * A kind reads only the slots its branch names: P19 uses just first and second, while P25 hands
 * off to fetchAppInstanceId, which reads all three.
 */
class TaskRunnable(@JvmField val kind: Int) : Runnable {

    // Selects which task run() performs.
    private object Kind {
        /**
         * Each constant equals its own suffix. run() tests them in order from P0 to P27 and sends
         * any other value, including a negative one, to the final else branch.
         */
        const val P0 = 0
        const val P1 = 1
        const val P2 = 2
        const val P3 = 3
        const val P4 = 4
        const val P5 = 5
        const val P6 = 6
        const val P7 = 7
        const val P8 = 8
        const val P9 = 9
        const val P10 = 10
        const val P11 = 11
        const val P12 = 12
        const val P13 = 13
        const val P14 = 14
        const val P15 = 15
        const val P16 = 16
        const val P17 = 17
        const val P18 = 18
        const val P19 = 19
        const val P20 = 20
        const val P21 = 21
        const val P22 = 22
        const val P23 = 23
        const val P24 = 24
        const val P25 = 25
        const val P26 = 26
        const val P27 = 27
    }

    /**
     * The branches cast this slot to a different type for each kind, for example a View for P0, an
     * Intent for P16 and a String for the else branch.
     */
    @JvmField
    var first: Any? = null
    /**
     * This slot is often nullable, and several branches pass it through unchecked, as P0 does with
     * its FrameLayout container.
     */
    @JvmField
    var second: Any? = null
    /**
     * For most measurement kinds this slot is the service object the branch works against; P4 and
     * P5 read it as the lifecycle holder.
     */
    @JvmField
    var third: Any? = null

    /**
     * The parameters arrive as third, first, second, kind, so a call like (a, b, c, 6) stores a in
     * third and b in first.
     */
    constructor(third: Any?, first: Any?, second: Any?, kind: Int): this(kind) {
        this.third = third
        this.first = first
        this.second = second
    }

    /**
     * The parameters arrive in slot order; flag only gives this signature a different shape from
     * the other constructor and is never read.
     */
    constructor(kind: Int, first: Any?, second: Any?, third: Any?, @Suppress("UNUSED_PARAMETER") flag: Boolean): this(kind) {
        this.first = first
        this.second = second
        this.third = third;
    }

    // Stores the app instance id in the shared reference and wakes the thread waiting on it.
    private fun fetchAppInstanceId() {
        // first is the AtomicReference another thread waits on. Every exit goes through finally
        // and calls notify(), including the early return and a RemoteException, so the waiter
        // wakes even when the reference was not changed or was set to null.
        val reference = first as AtomicReference<Any?>
        // The lookup holds the reference's monitor for its whole length, and notify() in finally
        // requires that monitor to be held.
        synchronized(reference) {
            try {
                val service = third as zzkb
                // The id is fetched only with ANALYTICS_STORAGE consent. Without consent, both
                // stored copies and the reference are set to null.
                if (service.a.zzm().e().zzi(zzag.ANALYTICS_STORAGE)) {
                    val appService = service.d
                    // When there is no bound service, the failure is logged and the reference
                    // keeps whatever value it held before.
                    if (appService == null) {
                        service.a.zzaz().zzd().zza("Failed to get app instance id")
                        return
                    }
                    Preconditions.checkNotNull(second as zzp?)
                    // The result is read back from the reference, so the two stored copies are
                    // written only when the returned id is non-null.
                    reference.set(appService.zzd(second as zzp?))
                    val appInstanceId = reference.get() as String?
                    if (appInstanceId != null) {
                        service.a.zzq().g.set(appInstanceId)
                        service.a.zzm().f.zzb(appInstanceId)
                    }
                    // This is called after every remote call that returns, whether or not the id
                    // was null.
                    service.i()
                } else {
                    service.a.zzaz().zzl().zza("Analytics storage consent denied; will not get app instance id")
                    service.a.zzq().g.set(null)
                    service.a.zzm().f.zzb(null)
                    reference.set(null)
                }
            } catch (e: RemoteException) {
                (third as zzkb).a.zzaz().zzd().zzb("Failed to get app instance id", e)
            } finally {
                (reference as java.lang.Object).notify()
            }
        }
    }

    /**
     * The kinds are compared one at a time; the first branch that matches runs, and the when then
     * exits.
     */
    override fun run() {
        when {
            kind == Kind.P0 -> {
                val anchorView = first as View
                val container = second as FrameLayout?
                val badge = third as BadgeDrawable
                // A null container is passed on to updateBadgeCoordinates as it is.
                badge.updateBadgeCoordinates(anchorView, container)
            }
            kind == Kind.P1 -> {
                val arrayList = first as ArrayList<m1_2>
                val operation = second as m1_2
                // The operation is applied only while it is still in the list. Because it is
                // removed first, a second run with the same list and operation does nothing.
                if (arrayList.contains(operation)) {
                    arrayList.remove(operation)
                    val rootView = operation.c.H
                    GeometryUtil.applyState(operation.a, rootView)
                }
            }
            // P2 and P3 only cast their slots and forward them; the two nullable slots reach the
            // billing client unchanged.
            kind == Kind.P2 -> {
                val billingClient = first as d0_2
                val params = second as AppDatabase?
                val listener = third as p_2?
                billingClient.D(params, listener)
            }
            kind == Kind.P3 -> {
                val billingClient = first as d0_2
                val target = second as TaggedHolder?
                val listener = third as MultiCallback?
                billingClient.C(target, listener)
            }
            kind == Kind.P4 -> {
                val callback = first as LifecycleCallback
                val lifecycleFragment = third as zzb
                // The callbacks run cumulatively by the value of b. For example, b == 3 runs
                // onCreate, then onStart, then onResume; b == 5 also runs onStop and onDestroy; a
                // b of 0 or less runs none of them.
                if (lifecycleFragment.b > 0) {
                    // second is the key passed to getBundle on c. When c is null, onCreate
                    // receives null.
                    callback.onCreate(lifecycleFragment.c?.getBundle(second as String?))
                }
                if (lifecycleFragment.b >= 2) {
                    callback.onStart()
                }
                if (lifecycleFragment.b >= 3) {
                    callback.onResume()
                }
                if (lifecycleFragment.b >= 4) {
                    callback.onStop()
                }
                if (lifecycleFragment.b >= 5) {
                    callback.onDestroy()
                }
            }
            kind == Kind.P5 -> {
                val callback = first as LifecycleCallback
                val lifecycleFragment = third as zzd
                // This repeats the P4 sequence, reading the counter b0 and the holder c0 from a
                // zzd instead.
                if (lifecycleFragment.b0 > 0) {
                    callback.onCreate(lifecycleFragment.c0?.getBundle(second as String?))
                }
                if (lifecycleFragment.b0 >= 2) {
                    callback.onStart()
                }
                if (lifecycleFragment.b0 >= 3) {
                    callback.onResume()
                }
                if (lifecycleFragment.b0 >= 4) {
                    callback.onStop()
                }
                if (lifecycleFragment.b0 >= 5) {
                    callback.onDestroy()
                }
            }
            kind == Kind.P6 -> {
                // Decoding and the latch wait both block, so the branch first asserts that it is
                // not on the main thread.
                Asserts.checkNotMainThread("LoadBitmapFromDiskRunnable can't be executed in the main thread")
                val uri = first as Uri?
                val parcelFileDescriptor = second as ParcelFileDescriptor?
                var bitmap: Bitmap? = null
                // With no descriptor, bitmap stays null, but the result is still posted, so the
                // waiter below is released either way.
                if (parcelFileDescriptor != null) {
                    try {
                        // An OutOfMemoryError during decoding is logged and leaves bitmap null.
                        // The descriptor is closed afterwards in both cases, and a failed close is
                        // only logged.
                        bitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.fileDescriptor)
                    } catch (e: OutOfMemoryError) {
                        Log.e("ImageManager", "OOM while loading bitmap for uri: $uri", e)
                    }
                    try {
                        parcelFileDescriptor.close()
                    } catch (e: IOException) {
                        Log.e("ImageManager", "closed failed", e)
                    }
                }
                // The latch has a count of one and is handed to the runnable posted through
                // imageManager.b. This thread then awaits it, so the branch does not finish until
                // that count reaches zero.
                val countDownLatch = CountDownLatch(1)
                val imageManager = third as ImageManager
                imageManager.b.post(com.google.android.gms.common.images.b_2(imageManager, uri, bitmap, countDownLatch))
                try {
                    countDownLatch.await()
                } catch (e2: InterruptedException) {
                    "Latch interrupted while posting $uri"
                }
            }
            kind == Kind.P7 -> {
                // Two independent choices are made from the response before third, if it is
                // non-null, runs last as a completion step.
                val request = first as zzapj
                request.zzw()
                val response = second as zzapp
                if (response.zzc()) {
                    request.b(response.zza)
                } else {
                    request.zzn(response.zzc)
                }
                if (response.zzd) {
                    request.zzm("intermediate-response")
                } else {
                    request.c("done")
                }
                (third as Runnable?)?.run()
            }
            kind == Kind.P8 -> {
                // third is cast only after binding succeeds, so a failed bind logs "Could not
                // bind." without reading third at all.
                val manager = first as AdManagerAdView
                val adSize = second as zzbx?
                if (manager.zzb(adSize)) {
                    val callback = third as zzbhw
                    callback.a.onAdManagerAdViewLoaded((manager))
                } else {
                    zzo.zzj("Could not bind.")
                }
            }
            kind == Kind.P9 -> {
                // If the listener taken from third is null, the two strings in first and second
                // are dropped.
                val listener = (third as zzcak).q
                listener?.zzb(first as String?, second as String?)
            }
            kind == Kind.P10 -> {
                // The delayed action is posted before show(), so the 500 ms count starts here, and
                // it stays posted even if a later cast throws.
                App.instance.mainHandler.postDelayed(ActivityActionRunnable(0, (this@TaskRunnable)), 500)

                val newFile = second as AdAdapter
                val activity = third as BarcodeInputActivity
                newFile.show(activity, "homepage_inter")
                // A lovin-sourced ad is refilled from "lovin_inter", and any other source from
                // "resultback_inter".
                if (newFile.getAdSource() == AdSource.lovin) {
                    AdLoader2.getInstance(activity, "lovin_inter").loadAd(activity)
                } else {
                    AdLoader2.getInstance(activity, "resultback_inter").loadAd(activity)
                }
                App.instance.getUserPrefs().setLastAdShowTime(System.currentTimeMillis())
                AdAnalytics.logAdShow(d_2.q(), "homepage_inter")
                AdManager.getInstance().trackAdShow(newFile, "ad_homepage_inter_adshow")
            }
            kind == Kind.P11 -> {
                // Follows the same steps as P10, but for InputActivity, posting mode 4 and
                // refilling non-lovin sources from "splash_inter".
                App.instance.mainHandler.postDelayed(ActivityActionRunnable(4, (this@TaskRunnable)), 500)

                val newFile = second as AdAdapter
                val activity = third as InputActivity
                newFile.show(activity, "homepage_inter")
                if (newFile.getAdSource() == AdSource.lovin) {
                    AdLoader2.getInstance(activity, "lovin_inter").loadAd(activity)
                } else {
                    AdLoader2.getInstance(activity, "splash_inter").loadAd(activity)
                }
                App.instance.getUserPrefs().setLastAdShowTime(System.currentTimeMillis())
                AdAnalytics.logAdShow(d_2.q(), "homepage_inter")
                AdManager.getInstance().trackAdShow(newFile, "ad_homepage_inter_adshow")
            }
            kind == Kind.P12 -> {
                // BooleanRef is shared by reference, so the toast decision uses element as it
                // stands when this branch runs.
                val isCacheClear = (third as Ref.BooleanRef).element
                val listener = first as ActivityActionListener
                // type picks the cast for target: 4 means FavTemplateActivity, 5 means
                // HistoryCreateActivity, and any other value means HistoryScanActivity.
                val activityIndee = listener.type
                when {
                    activityIndee == 4 -> {
                        val context = listener.target as FavTemplateActivity
                        context.onStateChanged(false)
                        // The reload here is a static call that takes the activity as its
                        // argument; onStateChanged(false) always comes before it.
                        FavTemplateActivity.loadData(context)
                        if (isCacheClear) {
                            CodeUtils.showToast(StringIds.delete_success)
                        }
                        d_2.q().logEvent("favorites_remove_delete")
                    }
                    activityIndee == 5 -> {
                        val context = listener.target as HistoryCreateActivity
                        context.onStateChanged(false)
                        HistoryCreateActivity.loadData(context)
                        if (isCacheClear) {
                            CodeUtils.showToast(StringIds.delete_success)
                        }
                        d_2.q().logEvent("create_history_remove_delete")
                    }
                    else -> {
                        // The scan-history branch refreshes and may show the toast, but it logs no
                        // event.
                        val context = listener.target as HistoryScanActivity
                        context.onStateChanged(false)
                        HistoryScanActivity.loadData(context)
                        if (isCacheClear) {
                            CodeUtils.showToast(StringIds.delete_success)
                        }
                    }
                }
            }
            // Reads a Boolean from the future in third and reports it to the Processor together
            // with the id in second.
            kind == Kind.P13 -> {
                // Stays true when the future's result can't be read.
                var flag = true
                try {
                    flag = (third as SettableFuture<*>).get() as Boolean
                } catch (e: InterruptedException) {
                } catch (e: ExecutionException) {
                }
                (first as Processor).onExecuted(second as String?, flag)
            }
            kind == Kind.P14 -> {
                // The first future is read only for completion, and its value is discarded before
                // startWork(). Any throwable from either step is stored in future instead of
                // escaping run().
                val future = second as SettableFuture<Any?>
                val mWorker = third as WorkerWrapper
                try {
                    (first as SettableFuture<*>).get()
                    Logger.get().debug()
                    val result = mWorker.worker.startWork()
                    // innerFuture is set before future completes, so a listener on future already
                    // finds the started work recorded on the wrapper.
                    mWorker.innerFuture = result
                    future.set(result)
                } catch (e: Throwable) {
                    future.setException(e)
                }
            }
            kind == Kind.P15 -> {
                val error = second as String?
                val mWorker = third as WorkerWrapper
                // Only InterruptedException and ExecutionException are counted as failures. A
                // cancellation is logged at info level, and a null result is logged as an error
                // but leaves mWorker.result unchanged.
                var failure: Exception? = null
                try {
                    try {
                        val result = (first as SettableFuture<*>).get() as WorkResult?
                        if (result == null) {
                            Logger.get().error(
                                WorkerWrapper.TAG,
                                java.lang.String.format("%s returned a null result. Treating it as a failure.",
                                mWorker.workSpec.workerClassName)
                            )
                        } else {
                            Logger.get().debug()
                            mWorker.result = result
                        }
                    } catch (e: CancellationException) {
                        Logger.get().info(e)
                    } catch (e: InterruptedException) {
                        failure = e
                    } catch (e: ExecutionException) {
                        failure = e
                    }
                    if (failure != null) {
                        Logger.get().error(WorkerWrapper.TAG, error.plus(" failed because it threw an exception/error"), failure)
                    }
                } finally {
                    // Because it sits in finally, onWorkFinished runs after every outcome inside
                    // the try, including a failed cast of first.
                    mWorker.onWorkFinished()
                }
            }
            kind == Kind.P16 -> {
                // pendingResult is taken before the try, so finish() runs after the four component
                // updates or after any exception raised inside the try.
                val pendingResult = third as BroadcastReceiver.PendingResult
                try {
                    val context = second as Context?
                    val intent = first as Intent
                    // A missing extra defaults to false, and that false is passed on for the
                    // matching proxy component.
                    val batteryNotLowProxyEnabled = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false)
                    val batteryChargingProxyEnabled = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false)
                    val storageNotLowProxyEnabled = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false)
                    val networkStateProxyEnabled = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false)
                    Logger.get().debug()
                    ComponentHelper.setComponentEnabled(context, BatteryNotLowProxy::class.java, batteryNotLowProxyEnabled)
                    ComponentHelper.setComponentEnabled(context, BatteryChargingProxy::class.java, batteryChargingProxyEnabled)
                    ComponentHelper.setComponentEnabled(context, StorageNotLowProxy::class.java, storageNotLowProxyEnabled)
                    ComponentHelper.setComponentEnabled(context, NetworkStateProxy::class.java, networkStateProxyEnabled)
                } finally {
                    pendingResult.finish()
                }
            }
            kind == Kind.P17 -> {
                // An exception from call() is swallowed and leaves data null, and the consumer is
                // still posted with that null.
                var data: Any? = null
                try {
                    data = (first as ResultCallable).call()
                } catch (ignored: Exception) {}
                val consumer = second as ResultConsumer?
                val runnable = g(consumer, 28, data)
                val handler = third as Handler
                // The runnable built from the consumer and the result is handed to the handler in
                // third rather than run on this thread.
                handler.post(runnable)
            }
            kind == Kind.P18 -> {
                val database = first as WorkDatabase
                val workSpecId = second as String
                // The spec is looked up by its id. A missing spec, or one without constraints, is
                // ignored; only otherwise is the tracker updated.
                val workSpec = database.x().i(workSpecId)
                if (workSpec != null && workSpec.hasConstraints()) {
                    val tracker = third as ConstraintTracker
                    // The map, the active set and the listener call are all handled under
                    // tracker.lock, so the listener receives activeSpecs with the new spec already
                    // added.
                    synchronized(tracker.lock) {
                        tracker.trackedSpecs.put(workSpecId, workSpec)
                        tracker.activeSpecs.add(workSpec)
                        tracker.listener.onConstraintsChanged(tracker.activeSpecs)
                    }
                }
            }
            kind == Kind.P19 -> {
                // Both slots may be null and are passed to WebViewHelper.load unchanged.
                val webView = first as WebView?
                val value = second as String?
                WebViewHelper.load(webView, value)
            }
            // Forwards the id in second and the PreferenceProperty in third to the processor's
            // startWork.
            kind == Kind.P20 -> {
                (first as WorkManagerImpl).processor.startWork(second as String?, third as PreferenceProperty?)
            }
            kind == Kind.P21 -> {
                // The call on serviceImpl.a runs before first or second is cast. Which of the two
                // calls follows depends only on whether the value read from the property is null.
                val serviceImpl = third as zzha
                serviceImpl.a.a()
                val property = first as zzab
                val value = property.zzc.zza()
                val manager = serviceImpl.a
                val appMetadata = second as zzp?
                if (value == null) {
                    manager.i(property, appMetadata)
                } else {
                    manager.l(property, appMetadata)
                }
            }
            kind == Kind.P22 -> {
                val mResultRunnable = third as zzha
                val originalEvent = first as zzav
                // An event named "_cmp" whose non-empty parameters give a "_cis" of "referrer
                // broadcast" or "referrer API" is rebuilt as "_cmpx" with the other three fields
                // copied. For example, "_cmp" with _cis "referrer API" becomes "_cmpx". Every
                // other event passes through unchanged.
                val event = if ("_cmp" == originalEvent.zza) {
                    val params = originalEvent.zzb
                    if (params != null && params.zza() != 0) {
                        val origin = originalEvent.zzb.zzg("_cis")
                        if ("referrer broadcast" == origin || "referrer API" == origin) {
                            mResultRunnable.a.zzaz().zzi().zzb("Event has been filtered ", originalEvent.toString())
                            zzav("_cmpx", originalEvent.zzb, originalEvent.zzc, originalEvent.zzd)
                        } else {
                            originalEvent
                        }
                    } else {
                        originalEvent
                    }
                } else {
                    originalEvent
                }
                val manager = mResultRunnable.a
                val appMetadata = second as zzp
                var eesClient: zzc? = null
                // Event processing is tried only when the config store reports a config for this
                // app id; otherwise the event goes straight to b.
                if (manager.zzo().zzo(appMetadata.zza)) {
                    manager.zzaz().zzj().zzb("EES config found for", appMetadata.zza)
                    val configStore = manager.zzo()
                    val appId = appMetadata.zza
                    // An empty app id skips the lookup and leaves eesClient null, which leads to
                    // the "EES not loaded" path below.
                    if (!TextUtils.isEmpty(appId)) {
                        eesClient = configStore.j.get(appId) as zzc?
                    }
                    if (eesClient != null) {
                        var applied = false
                        // A processing error is logged and leaves applied false, so the unedited
                        // event is still delivered once.
                        try {
                            val eventParams = manager.zzu().w(event.zzb.zzc(), true)
                            val mappedName = zzhf.zza(event.zza)
                            val eventName = if (mappedName != null) mappedName else event.zza
                            val eesEvent = zzaa(eventName, event.zzd, eventParams)
                            applied = eesClient.zze(eesEvent)
                        } catch (e: com.google.android.gms.internal.measurement.zzd) {
                            manager.zzaz().zzd().zzc("EES error. appId, eventName", appMetadata.zzb, event.zza)
                        }
                        if (!applied) {
                            manager.zzaz().zzj().zzb("EES was not applied to event", event.zza)
                            mResultRunnable.b(event, appMetadata)
                        } else {
                            // On the applied path, either the edited event or the original is
                            // delivered once. Then, when zzf() is true, each created event is
                            // delivered after it, in list order.
                            if (eesClient.zzg()) {
                                manager.zzaz().zzj().zzb("EES edited event", event.zza)
                                val editedEvent = manager.zzu().p(eesClient.zza().zzb())
                                mResultRunnable.b(editedEvent, appMetadata)
                            } else {
                                mResultRunnable.b(event, appMetadata)
                            }
                            if (eesClient.zzf()) {
                                for (createdEvent in eesClient.zza().zzc() as List<zzaa>) {
                                    manager.zzaz().zzj().zzb("EES logging created event", createdEvent.zzd())
                                    mResultRunnable.b(manager.zzu().p(createdEvent), appMetadata)
                                }
                            }
                        }
                    } else {
                        manager.zzaz().zzj().zzb("EES not loaded for", appMetadata.zza)
                        mResultRunnable.b(event, appMetadata)
                    }
                } else {
                    mResultRunnable.b(event, appMetadata)
                }
            }
            kind == Kind.P23 -> {
                val mResultRunnable = third as zzha
                // The call on mResultRunnable.a runs before the event and app id are cast and
                // passed to e.
                mResultRunnable.a.a()
                val event = first as zzav?
                val appId = second as String?
                mResultRunnable.a.e(event, appId)
            }
            kind == Kind.P24 -> {
                val mResultRunnable = third as zzha
                // This follows the P21 pattern: the call on a runs first, then a null or non-null
                // attribute value chooses between j and n.
                mResultRunnable.a.a()
                val attribute = first as zzll
                val value = attribute.zza()
                val manager = mResultRunnable.a
                val appMetadata = second as zzp?
                if (value == null) {
                    manager.j(attribute, appMetadata)
                } else {
                    manager.n(attribute, appMetadata)
                }
            }
            kind == Kind.P25 -> {
                // Delegates to fetchAppInstanceId, which publishes the id through an
                // AtomicReference and notify(); P26 does the same lookup but replies through a
                // callback.
                fetchAppInstanceId()
            }
            kind == Kind.P26 -> {
                val appMetadata = first as zzp?
                val callback = second as zzcf?
                val mResultRunnable = third as zzkb
                // appInstanceId stays null when consent is denied, when there is no service, or on
                // a RemoteException. Once the try is entered, finally hands the callback whatever
                // value was reached, so the caller gets one reply.
                var appInstanceId: String? = null
                try {
                    val consented = mResultRunnable.a.zzm().e().zzi(zzag.ANALYTICS_STORAGE)
                    val manager = mResultRunnable.a
                    if (!consented) {
                        manager.zzaz().zzl().zza("Analytics storage consent denied; will not get app instance id")
                        manager.zzq().g.set(null)
                        manager.zzm().f.zzb(null)
                    } else {
                        val appService = mResultRunnable.d
                        if (appService == null) {
                            manager.zzaz().zzd().zza("Failed to get app instance id")
                        } else {
                            // checkNotNull throws NullPointerException on a null appMetadata. That
                            // exception is not a RemoteException, so it leaves run() after finally
                            // has replied with null.
                            Preconditions.checkNotNull(appMetadata)
                            appInstanceId = appService.zzd(appMetadata)
                            if (appInstanceId != null) {
                                manager.zzq().g.set(appInstanceId)
                                manager.zzm().f.zzb(appInstanceId)
                            }
                            mResultRunnable.i()
                        }
                    }
                } catch (e2: RemoteException) {
                    mResultRunnable.a.zzaz().zzd().zzb("Failed to get app instance id", e2)
                } finally {
                    mResultRunnable.a.zzv().zzV(callback, appInstanceId)
                }
            }
            kind == Kind.P27 -> {
                val appMetadata = first as zzp?
                val mResultRunnable = third as zzkb
                // A missing service is logged and the branch returns before appMetadata is
                // checked. A RemoteException from the send is logged and swallowed.
                val appService = mResultRunnable.d
                if (appService == null) {
                    MathUtils.logError(mResultRunnable.a, "Failed to send default event parameters to service")
                    return
                }
                try {
                    Preconditions.checkNotNull(appMetadata)
                    appService.zzr(second as Bundle?, appMetadata)
                } catch (e2: RemoteException) {
                    mResultRunnable.a.zzaz().zzd().zzb("Failed to send default event parameters to service", e2)
                }
            }
            else -> {
                // Reached for every kind outside 0 to 27; manager must be a zzli. Builds an "_err"
                // event with origin "auto" and the current time from the string in first and the
                // Bundle in second. checkNotNull returns that event unchanged, and it is passed to
                // e together with the same string.
                val mResultRunnable = third as MeasurementHolder
                val mFileSaveCallback = mResultRunnable.manager as zzli
                val params = second as Bundle?
                val errorEvent = mFileSaveCallback.zzv().S(first as String?, "_err", params, "auto", mFileSaveCallback.zzaw().currentTimeMillis(), false)
                val checked = Preconditions.checkNotNull(errorEvent)
                mFileSaveCallback.e(checked, first as String?)
            }
        }
    }

}
