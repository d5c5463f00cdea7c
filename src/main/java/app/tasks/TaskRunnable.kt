/*
 * Runs one task per integer kind, reading its inputs from three untyped slots. In run() only kinds
 * P10, P11 and P12 are matched; any other kind falls through the when and returns without doing
 * anything. P10 and P11 show an interstitial ad on an input activity, schedule an
 * ActivityActionRunnable that receives this runnable after 500 ms, preload the next interstitial
 * and record the show. P12 refreshes a list activity after a delete and may show a toast. The
 * slots must be filled by a secondary constructor or by field writes before run() is called.
 */
package app.tasks

import com.cyveria.qrcode.App
import com.cyveria.qrcode.activity.ActivityActionListener
import com.cyveria.qrcode.activity.ActivityActionRunnable
import com.cyveria.qrcode.activity.BarcodeInputActivity
import com.cyveria.qrcode.activity.FavTemplateActivity
import com.cyveria.qrcode.activity.HistoryCreateActivity
import com.cyveria.qrcode.activity.HistoryScanActivity
import com.cyveria.qrcode.activity.InputActivity
import com.cyveria.qrcode.util.CodeUtils
import ads.AdManager
import app.analytics.AdAnalytics
import app.ids.StringIds
import kotlin.jvm.internal.Ref
import src.ad.adapters.AdAdapter
import src.ad.adapters.AdLoader2
import src.ad.adapters.IAdAdapter.AdSource

/**
 * Runs one of several tasks chosen by kind. first, second and third hold that task's arguments,
 * and each branch casts them to the types it needs, so a slot holding the wrong type for its kind
 * throws ClassCastException when run.
 */
class TaskRunnable(@JvmField val kind: Int) : Runnable {

    // Selects which task run() performs.
    private object Kind {
        /**
         * Each constant equals its own suffix, for example P10 == 10; in this class only P10, P11
         * and P12 are tested.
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
     * P12 reads this slot as its ActivityActionListener; P10 and P11 leave it unread in run().
     */
    @JvmField
    var first: Any? = null
    /**
     * P10 and P11 read this slot as the AdAdapter to show and track.
     */
    @JvmField
    var second: Any? = null
    /**
     * P10 and P11 read this slot as the host activity; P12 reads it as a Ref.BooleanRef.
     */
    @JvmField
    var third: Any? = null

    /**
     * The parameters arrive as third, first, second, kind, so a call like (a, b, c, 12) stores a
     * in third and b in first.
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

    override fun run() {
        when {
            kind == Kind.P10 -> {
                // The delayed action is posted before show(), so the 500 ms count starts here, and
                // it stays posted even if a cast below throws.
                App.instance.mainHandler.postDelayed(ActivityActionRunnable(0, (this@TaskRunnable)), 500)

                val newFile = second as AdAdapter
                val activity = third as BarcodeInputActivity
                newFile.show(activity, "homepage_inter")
                // Preloads the next interstitial: an ad whose source is AdSource.lovin is replaced
                // from the "lovin_inter" loader, and any other source from "resultback_inter".
                if (newFile.getAdSource() == AdSource.lovin) {
                    AdLoader2.getLoader(activity, "lovin_inter").load(activity)
                } else {
                    AdLoader2.getLoader(activity, "resultback_inter").load(activity)
                }
                // The show time is stored as wall-clock milliseconds from
                // System.currentTimeMillis().
                App.instance.userPrefs.setLastAdShowTime(System.currentTimeMillis())
                AdAnalytics.instance.logAdShow("homepage_inter")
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
                    AdLoader2.getLoader(activity, "lovin_inter").load(activity)
                } else {
                    AdLoader2.getLoader(activity, "splash_inter").load(activity)
                }
                App.instance.userPrefs.setLastAdShowTime(System.currentTimeMillis())
                AdAnalytics.instance.logAdShow("homepage_inter")
                AdManager.getInstance().trackAdShow(newFile, "ad_homepage_inter_adshow")
            }
            kind == Kind.P12 -> {
                // BooleanRef is shared by reference, so the toast decision uses element as it
                // stands when run() executes, not when the runnable was built.
                val isCacheClear = (third as Ref.BooleanRef).element
                val listener = first as ActivityActionListener
                // mode picks the type that target is cast to: 4 means FavTemplateActivity, 5 means
                // HistoryCreateActivity, and any other value means HistoryScanActivity; a target
                // of the wrong type throws ClassCastException.
                val activityIndee = listener.mode
                when {
                    activityIndee == 4 -> {
                        val context = listener.target as FavTemplateActivity
                        // In every branch onStateChanged(false) is called before loadData(), and
                        // the delete-success toast appears only when the BooleanRef was true.
                        context.onStateChanged(false)
                        context.loadData()
                        if (isCacheClear) {
                            CodeUtils.showToast(StringIds.delete_success)
                        }
                        AdAnalytics.instance.logEvent("favorites_remove_delete")
                    }
                    activityIndee == 5 -> {
                        val context = listener.target as HistoryCreateActivity
                        context.onStateChanged(false)
                        context.loadData()
                        if (isCacheClear) {
                            CodeUtils.showToast(StringIds.delete_success)
                        }
                        AdAnalytics.instance.logEvent("create_history_remove_delete")
                    }
                    else -> {
                        // Unlike the other two branches, the scan-history branch logs no analytics
                        // event.
                        val context = listener.target as HistoryScanActivity
                        context.onStateChanged(false)
                        context.loadData()
                        if (isCacheClear) {
                            CodeUtils.showToast(StringIds.delete_success)
                        }
                    }
                }
            }
        }
    }

}
