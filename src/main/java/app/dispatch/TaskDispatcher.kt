/*
 * Applies a list result to one of three screens, or shows an interstitial ad, with the action
 * chosen by an integer kind inside a Runnable. Kinds 18, 20 and 21 follow one flow. Each computes
 * a DiffUtil diff from the adapter's current rows to the payload list, replaces the adapter's
 * backing list, dispatches the diff and then reports a load status. Kind 19 shows the ad from the
 * payload, schedules a HistoryCreateTask, queues the next interstitial load, and records the show
 * time and analytics events.
 */
package app.dispatch

import com.cyveria.qrcode.App
import ads.AdManager
import androidx.recyclerview.widget.DiffUtil
import app.analytics.AdAnalytics
import app.ui.list.DiffCallback
import com.cyveria.qrcode.activity.FavTemplateActivity
import com.cyveria.qrcode.activity.HistoryCreateActivity
import com.cyveria.qrcode.activity.HistoryCreateTask
import com.cyveria.qrcode.activity.HistoryScanActivity
import src.ad.adapters.AdAdapter
import src.ad.adapters.AdLoader2
import src.ad.adapters.IAdAdapter

/**
 * One Runnable that runs a different action for each kind. Each kind expects particular types for
 * target and payload, and a mismatch throws ClassCastException.
 */
class TaskDispatcher(val target: Any?, val kind: Int, val payload: Any?) : Runnable {
    /**
     * Kinds other than 18 to 21 match no branch, so run() does nothing for them. Each branch casts
     * target before touching any state.
     */
    override fun run() {
        when (kind) {
            18 -> {
                target as FavTemplateActivity
                // A null adapter ends the run silently, leaving the rows and the load status
                // unchanged.
                val adapter = target.mAdapter ?: return
                val newsInfos = payload as List<Any>?
                if (newsInfos == null || newsInfos.isEmpty()) {
                    // Null and empty payloads are handled alike. The diff runs against a fresh
                    // empty list, so every current row is reported as removed, and the status is
                    // set to 1003.
                    val items: MutableList<Any> = mutableListOf()
                    // calculateDiff runs to completion here, while adapter.items still holds the
                    // old rows, so it compares old against new before the list is cleared.
                    val diff = DiffUtil.calculateDiff(DiffCallback(adapter.items, items, 0))
                    adapter.items.clear()
                    adapter.items.addAll(items)
                    // Notifications go out only after the backing list is refilled, so any rebind
                    // they trigger reads the new rows.
                    diff.dispatchUpdatesTo(adapter)
                    target.updateLoadStatus(1003)
                } else {
                    val diff = DiffUtil.calculateDiff(DiffCallback(adapter.items, newsInfos, 0))
                    adapter.items.clear()
                    adapter.items.addAll(newsInfos)
                    diff.dispatchUpdatesTo(adapter)
                    // Example: with two old rows and three payload rows, adapter.items ends up
                    // holding exactly the three payload rows, and the status becomes 1001.
                    target.updateLoadStatus(1001)
                }
            }
            19 -> {
                target as HistoryCreateActivity
                // Reading the binding fails fast when the view was never inflated.
                target.binding
                val activity = target
                // The task is posted with a 500 ms delay, so it runs no sooner than half a second
                // later, after the rest of this branch has finished.
                App.instance.mainHandler.postDelayed(HistoryCreateTask(activity, 1), 500L)
                // The payload must be an AdAdapter. If it is not, the cast throws after the task
                // above has already been posted.
                val ad_ = payload as AdAdapter
                ad_.show(activity, "homepage_inter")
                // The shown ad's source picks the next placement to load: lovin sources load
                // "lovin_inter" and all others load "resultback_inter".
                if (ad_.adSource.equals(IAdAdapter.AdSource.lovin)) {
                    AdLoader2.getLoader(activity, "lovin_inter").load(activity)
                } else {
                    AdLoader2.getLoader(activity, "resultback_inter").load(activity)
                }
                // The show time is stored only after show() has returned, and both analytics calls
                // use the "homepage_inter" placement name.
                App.instance.userPrefs.setLastAdShowTime(System.currentTimeMillis())
                AdAnalytics.instance.logAdShow("homepage_inter")
                AdManager.getInstance().trackAdShow(ad_, "ad_homepage_inter_adshow")
            }
            20 -> {
                target as HistoryCreateActivity
                val adapter = target.adapter ?: return
                val newsInfos = payload as List<Any>?
                if (newsInfos == null || newsInfos.isEmpty()) {
                    val items: MutableList<Any> = mutableListOf()
                    val diff = DiffUtil.calculateDiff(DiffCallback(adapter.items, items, 0))
                    adapter.items.clear()
                    adapter.items.addAll(items)
                    diff.dispatchUpdatesTo(adapter)
                    target.updateLoadStatus(1003)
                } else {
                    val diff = DiffUtil.calculateDiff(DiffCallback(adapter.items, newsInfos, 0))
                    adapter.items.clear()
                    adapter.items.addAll(newsInfos)
                    diff.dispatchUpdatesTo(adapter)
                    target.updateLoadStatus(1001)
                }
            }
            21 -> {
                target as HistoryScanActivity
                val adapter = target.adapter ?: return
                val newsInfos = payload as List<Any>?
                if (newsInfos == null || newsInfos.isEmpty()) {
                    val items: MutableList<Any> = mutableListOf()
                    val diff = DiffUtil.calculateDiff(DiffCallback(adapter.items, items, 0))
                    adapter.items.clear()
                    adapter.items.addAll(items)
                    diff.dispatchUpdatesTo(adapter)
                    target.updateLoadingState(1003)
                } else {
                    val diff = DiffUtil.calculateDiff(DiffCallback(adapter.items, newsInfos, 0))
                    adapter.items.clear()
                    adapter.items.addAll(newsInfos)
                    diff.dispatchUpdatesTo(adapter)
                    target.updateLoadingState(1001)
                }
            }
        }
    }
}
