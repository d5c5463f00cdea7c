/*
 * Dispatches on an integer action code to one fixed operation on target, which must have the type
 * that branch casts to, or a ClassCastException is thrown. The codes cover quitting a
 * HandlerThread, recreating an Activity, the app-open ad check, releasing playback, DRM and
 * surface objects, and running a critical section. Any unlisted code detaches a ViewWrapper's view
 * from its parent. The activity branch uses RecreateHelper's reflective fields and methods and
 * falls back to Activity.recreate() whenever they are missing, return null or throw.
 */
package tasks

import android.app.Activity
import android.os.Build
import android.os.HandlerThread
import android.util.Log
import android.view.ViewGroup
import androidx.fragment.app.g
import app.analytics.AdAnalytics
import app.ids.AppOpenAdManager
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.firebase.installations.FirebaseInstallations
import com.cyveria.qrcode.App
import guard.CriticalSectionAction
import java.util.concurrent.CopyOnWriteArrayList
import recreate.RecreateCallback
import recreate.RecreateHelper
import okhttp3.internal.connection.RealConnectionPool
import okhttp3.internal.ws.RealWebSocket
import views.ViewWrapper

class ActionTask(private val action: Int, private val target: Any) : Runnable {
    override fun run() {
        when (action) {
            0 -> (target as CarouselLayoutManager).w()
            1 -> (target as HandlerThread).quit()
            2 -> (target as SsMediaSource).h()
            3 -> {
                val activity = target as Activity
                // An activity that is already finishing is left alone.
                if (!activity.isFinishing) {
                    if (Build.VERSION.SDK_INT >= 28) {
                        activity.recreate()
                    } else {
                        val SDK_INT = Build.VERSION.SDK_INT
                        // needsRelaunch is true only on API 26 and 27; on those levels the
                        // reflective relaunch method must exist for the reflective path to be
                        // tried.
                        val needsRelaunch = if (SDK_INT == 26 || SDK_INT == 27) true else false
                        val relaunchMethod = RecreateHelper.requestRelaunchActivityMethod
                        // The reflective path also needs at least one performStopActivity method;
                        // without one, control falls to the plain recreate below.
                        if ((!needsRelaunch || relaunchMethod != null) && (RecreateHelper.performStopActivity2ParamsMethod != null || RecreateHelper.performStopActivity3ParamsMethod != null)) {
                            try {
                                // Both values are read reflectively from the activity; if either
                                // is null, the branch skips to the plain recreate.
                                val mainThreadHandler = RecreateHelper.tokenField[activity]
                                val originalThread = RecreateHelper.mainThreadField[activity]
                                if (mainThreadHandler != null && originalThread != null) {
                                    val application = activity.getApplication()
                                    val recreateCallbacks = RecreateCallback(activity)
                                    // The callbacks are registered before the relaunch, and the
                                    // task posted next is queued on the main handler, so it runs
                                    // only after this call returns.
                                    application.registerActivityLifecycleCallbacks(recreateCallbacks)
                                    val handler = RecreateHelper.mainHandler
                                    handler.post(g(recreateCallbacks, 21, mainThreadHandler))
                                    // If invoke or recreate throws, the finally still queues the
                                    // second task, and the outer catch then leads to the plain
                                    // recreate.
                                    try {
                                        if (needsRelaunch) {
                                            // The relaunch is called on the thread object with the
                                            // token followed by fixed null, zero and false
                                            // arguments.
                                            relaunchMethod.invoke(
                                                originalThread,
                                                mainThreadHandler,
                                                null,
                                                null,
                                                0,
                                                false,
                                                null,
                                                null,
                                                false,
                                                false
                                            )
                                        } else {
                                            activity.recreate()
                                        }
                                    } finally {
                                        handler.post(
                                            g(application, 22, recreateCallbacks)
                                        )
                                    }
                                    // Returning here skips the fallback, so the activity is
                                    // recreated only once.
                                    return
                                }
                            } catch (unused: Throwable) {
                            }
                        }
                        // fall back to a plain recreate when the reflective path is unavailable or fails
                        activity.recreate()
                    }
                }
            }
            // This matches the 40-second rule: the ad is shown only for non-premium apps more than
            // 40000 ms after the last show.
            4 -> {
                AdAnalytics.logAdCome(com.bumptech.glide.d_2.q(), "open_ad")
                val app = target as App
                val notPremium = !app.isPremium
                val currentTimeMillis = System.currentTimeMillis()
                val sessionState: AppOpenAdManager = app.sessionState
                val shouldShow = currentTimeMillis - sessionState.lastShownTime > 40000L
                Log.e("opend", "onMoveToForeground gap 111: $notPremium  $shouldShow")
                if (!app.isPremium && System.currentTimeMillis() - sessionState.lastShownTime > 40000L) {
                    AdAnalytics.logAdOpen(com.bumptech.glide.d_2.q(), "open_ad")
                    // currentActivity!! throws if no activity is current at this point.
                    sessionState.onMoveToForeground(app.currentActivity!!)
                }
            }
            5 -> RealConnectionPool.a(target as RealConnectionPool)
            6 -> RealWebSocket.a(target as RealWebSocket)
            7 -> {
                val initializer = target as WorkInitializer
                // The initializer is wrapped as action 8 of CriticalSectionAction and run through
                // runCriticalSection.
                val call = CriticalSectionAction(8, initializer)
                initializer.d.runCriticalSection(call)
            }
            8 -> (target as FirebaseInstallations).b(false)
            9 -> {
                val helper = target as DownloadHelper
                // Assertions.checkNotNull throws if helper.i is null; otherwise onPrepared
                // receives the helper itself.
                Assertions.checkNotNull(helper.i).onPrepared(helper)
            }
            10 -> {
                val collector = target as DefaultAnalyticsCollector
                val eventTime = collector.a()
                // Listeners receive onPlayerReleased with the same eventTime under event id 1028,
                // before collector.f.release() is called.
                collector.f(eventTime, 1028) { listener: AnalyticsListener -> listener.onPlayerReleased(eventTime) }
                collector.f.release()
            }
            11 -> {
                val view = target as SphericalGLSurfaceView
                val videoSurface = view.h
                // Listeners hear of the surface's destruction only when a surface exists, and they
                // hear it before the surface is released.
                if (videoSurface != null) {
                    for (listener in view.a as CopyOnWriteArrayList<SphericalGLSurfaceView.VideoSurfaceListener>) {
                        listener.onVideoSurfaceDestroyed(videoSurface)
                    }
                }

                val surfaceTexture = view.g
                surfaceTexture?.release()
                videoSurface?.release()
                // Clearing both fields makes a repeated run release nothing a second time.
                view.g = null
                view.h = null
            }
            12 -> {
                val mediaDrmCallback = target as com.google.android.exoplayer2.drm.d_2
                // c is checked here and set to true at the end, so the release and removal run at
                // most once per object.
                if (!mediaDrmCallback.c) {
                    val publicExoMediaDrm = mediaDrmCallback.b
                    if (publicExoMediaDrm != null) {
                        publicExoMediaDrm.release(mediaDrmCallback.a)
                    }
                    mediaDrmCallback.d.m.remove(mediaDrmCallback)
                    mediaDrmCallback.c = true
                }
            }
            13 -> (target as com.google.android.exoplayer2.drm.b_2).release(null)
            else -> {
                // Every code not listed above, not just one value, treats target as a ViewWrapper;
                // the view is removed only when its parent is a ViewGroup.
                val view = (target as ViewWrapper).view
                val parent = view.parent
                if (parent is ViewGroup) {
                    parent.removeView(view)
                }
            }
        }
    }
}
