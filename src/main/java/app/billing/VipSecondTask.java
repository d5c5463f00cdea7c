/*
 * Starts a purchase through the second billing activity's helper, with kind choosing the product
 * and the offline handling. Kinds 0 and 1 attempt a subscription or lifetime purchase and skip
 * quietly when the helper is null or the device is offline. Kind 2 (lifetime) and every other kind
 * (subscription) also log "adfree_request_fail" with reason "none_network" when the helper is
 * present and the network is down.
 */
package app.billing;

import app.analytics.AdAnalytics;

import com.cyveria.qrcode.billing.VipBillingActivity6Second;
import com.cyveria.qrcode.util.CodeUtils;

public final class VipSecondTask implements Runnable {

    public final int kind;
    public final VipBillingActivity6Second activity;

    public VipSecondTask(VipBillingActivity6Second activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                if (activity.billingHelper != null && CodeUtils.isNetworkConnected()) {
                    activity.billingHelper.buySubscription();
                }
                break;
            case 1:
                // Neither a missing helper nor a lost connection produces an error or an event
                // here.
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
            // Values outside 0 to 2, such as 3 or -4, all take this branch and attempt a
            // subscription.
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
