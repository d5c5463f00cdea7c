/*
 * Dispatches on an action code. Code 1 quits a HandlerThread; code 4 logs an open-ad arrival and,
 * for a non-premium app whose last ad was shown more than 40 seconds ago, logs the open and hands
 * the current activity to the session state. Any other code does nothing.
 */
package tasks

import android.os.HandlerThread
import android.util.Log
import app.analytics.AdAnalytics
import app.ids.AppOpenAdManager
import com.cyveria.qrcode.App

/**
 * Runs one fixed action on target, chosen by action. Target must have the type that branch casts
 * to, or run() throws ClassCastException.
 */
class ActionTask(private val action: Int, private val target: Any) : Runnable {
    override fun run() {
        when (action) {
            1 -> (target as HandlerThread).quit()
            4 -> {
                AdAnalytics.instance.logAdCome("open_ad")
                val app = target as App
                val notPremium = !app.isPremium()
                val currentTimeMillis = System.currentTimeMillis()
                val sessionState: AppOpenAdManager = app.sessionState
                // 40000 ms is a 40-second gap. shouldShow is only logged; the check below reads
                // the clock again.
                val shouldShow = currentTimeMillis - sessionState.lastShownTime > 40000L
                Log.e("opend", "onMoveToForeground gap 111: $notPremium  $shouldShow")
                if (!app.isPremium() && System.currentTimeMillis() - sessionState.lastShownTime > 40000L) {
                    AdAnalytics.instance.logAdOpen("open_ad")
                    // currentActivity!! throws if no activity is current when the check passes.
                    sessionState.onMoveToForeground(app.currentActivity!!)
                }
            }
        }
    }
}
