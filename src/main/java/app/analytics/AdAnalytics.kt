/*
 * Sends events to Firebase Analytics through one shared FirebaseAnalytics tied to App.instance,
 * and every call ends in the static logEvent. The logAd* methods build names as "ad_" plus the ad
 * type plus a suffix, and they ignore any exception. logEventWithNetWork and logEventWithParam
 * also log an "n_"-prefixed copy when adConfig.newUser2 is true, so adConfig has to be set before
 * either is called.
 */
package app.analytics

import android.os.Bundle
import app.settings.AppPreferences
import com.google.firebase.analytics.FirebaseAnalytics
import com.cyveria.qrcode.App

class AdAnalytics {
    /**
     * If this is left null, logEventWithNetWork and logEventWithParam throw NullPointerException
     * at the !! check.
     */
    @JvmField
    var adConfig: AppPreferences? = null

    companion object {
        @JvmField
        val instance = AdAnalytics()

        /**
         * This is created when the companion is first used, so App.instance must already exist by
         * then.
         */
        @JvmField
        val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(App.instance)

        @JvmStatic
        fun logEvent(event: String, bundle: Bundle?) {
            // A null bundle becomes an empty Bundle, so callers may pass null.
            val nonNullBundle = bundle ?: Bundle()
            analytics.logEvent(event, nonNullBundle)
        }
    }

    fun logEvent(event: String) {
        logEvent(event, null)
    }

    /**
     * For example, adType "home_banner" gives the event name "ad_home_banner_open".
     */
    fun logAdOpen(adType: String) {
        try {
            logEvent(
                "ad_" + adType + "_open",
                null
            )
        } catch (e: Exception) {
            // Analytics failures are ignored.
        }
    }

    fun logAdComeNetWork(adType: String) {
        try {
            logEvent(
                "ad_" + adType + "_with_network",
                null
            )
        } catch (e: Exception) {
            // Analytics failures are ignored.
        }
    }

    fun logAdWithNoNetWork(adType: String) {
        try {
            logEvent(
                "ad_" + adType + "_with_no_network",
                null
            )
        } catch (e: Exception) {
            // Analytics failures are ignored.
        }
    }

    fun logAdCome(adType: String) {
        try {
            logEvent(
                "ad_" + adType + "_come",
                null
            )
        } catch (e: Exception) {
            // Analytics failures are ignored.
        }
    }  // 进入

    fun logAdShow(adType: String) {
        try {
            logEvent(
                "ad_" + adType + "_adshow",
                null
            )
        } catch (e: Exception) {
            // Analytics failures are ignored.
        }
    }  // 显示

    fun logAdClick(adType: String) {
        try {
            logEvent(
                "ad_" + adType + "_click",
                null
            )
        } catch (e: Exception) {
            // Analytics failures are ignored.
        }
    }  // 点击

    fun logAdClose(adType: String) {
        try {
            logEvent(
                "ad_" + adType + "_close",
                null
            )
        } catch (e: Exception) {
            // Analytics failures are ignored.
        }
    }  // 关闭

    fun logEventWithNetWork(event: String) {
        logEvent(event, null)
        if (adConfig!!.newUser2) {
            // The event is always logged first; the "n_" copy is only added for new users.
            logEvent("n_$event", null)
        }
    }

    fun logEventWithParam(event: String, paramKey: String, paramValue: String) {
        val bundle = Bundle()
        bundle.putString(paramKey, paramValue)
        logEvent(event, bundle)
        // The copy uses a new bundle whose key is also prefixed: event "scan" with key "type" and
        // value "qr" logs "scan" {type=qr}, then "n_scan" {n_type=qr}.
        if (adConfig!!.newUser2) {
            val bundle2 = Bundle()
            bundle2.putString("n_$paramKey", paramValue)
            logEvent("n_$event", bundle2)
        }
    }
}
