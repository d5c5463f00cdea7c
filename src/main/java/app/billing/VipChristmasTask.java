/*
 * Starts a purchase through the Christmas billing activity's helper, with kind choosing the
 * product and the offline behaviour. Kinds 0 and 1 attempt a subscription or a lifetime item and
 * skip silently without a helper or network. Kind 2 (lifetime) and all other kinds (subscription)
 * log "adfree_request_fail" with reason "none_network" when the helper exists but the device is
 * offline.
 */
package app.billing;

import app.analytics.AdAnalytics;

import com.cyveria.qrcode.billing.VipBillingActivity6Christmas;
import com.cyveria.qrcode.util.CodeUtils;

public final class VipChristmasTask implements Runnable {

    public final int kind;
    public final VipBillingActivity6Christmas activity;

    public VipChristmasTask(VipBillingActivity6Christmas activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // A null helper and a missing network lead to the same result: no purchase and no
                // analytics event.
                if (activity.billingHelper != null && CodeUtils.isNetworkConnected()) {
                    activity.billingHelper.buySubscription();
                }
                break;
            case 1:
                if (activity.billingHelper != null && CodeUtils.isNetworkConnected()) {
                    activity.billingHelper.buyLifetime();
                }
                break;
            case 2:
                if (activity.billingHelper != null) {
                    if (CodeUtils.isNetworkConnected()) {
                        activity.billingHelper.buyLifetime();
                    } else {
                        AdAnalytics analytics = AdAnalytics.instance;
                        AdAnalytics.instance.logEventWithParam("adfree_request_fail", "reason", "none_network");
                    }
                }
                break;
            // Any kind outside 0 to 2, for example 9, lands here and attempts a subscription. A
            // null helper skips even the logging.
            default:
                if (activity.billingHelper != null) {
                    if (CodeUtils.isNetworkConnected()) {
                        activity.billingHelper.buySubscription();
                    } else {
                        AdAnalytics analytics = AdAnalytics.instance;
                        AdAnalytics.instance.logEventWithParam("adfree_request_fail", "reason", "none_network");
                    }
                }
                break;
        }
    }
}
