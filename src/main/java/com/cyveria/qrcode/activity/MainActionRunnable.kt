/*
 * Runs a MainActivity job chosen by action code. Code 0 loads the resultpage_native ad, 1
 * refreshes the presenter, 2 clears exitPrompted, and any other code starts a subscription
 * purchase. Code 1 and the default do nothing without a presenter, and when offline they log
 * adfree_request_fail instead.
 */
package com.cyveria.qrcode.activity

import app.analytics.AdAnalytics
import com.cyveria.qrcode.util.CodeUtils
import src.ad.adapters.AdLoader2

class MainActionRunnable(
    val activity: MainActivity,
    val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                AdLoader2.getLoader(activity, "resultpage_native").load(activity)
            }
            1 -> {
                if(activity.presenter != null) {
                    if (CodeUtils.isNetworkConnected()) {
                        activity.presenter!!.refresh()
                    } else {
                        AdAnalytics.instance
                            .logEventWithParam("adfree_request_fail", "reason", "none_netork")
                    }
                }
            }
            2 -> {
                activity.exitPrompted = false
            }
            else -> {
                if(activity.presenter != null) {
                    if (CodeUtils.isNetworkConnected()) {
                        activity.presenter!!.buySubscription()
                    } else {
                        AdAnalytics.instance
                            .logEventWithParam("adfree_request_fail", "reason", "none_netork")
                    }
                }
            }
        }
    }

}
