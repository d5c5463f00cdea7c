/*
 * Starts a purchase through VipBillingActivity's presenter, with kind choosing the product and
 * whether an offline attempt is logged. Kinds 0 and 1 buy a subscription or a lifetime item, and
 * do nothing when the presenter is null or the network is down. Kind 2 (lifetime) and every other
 * kind (subscription) instead log "adfree_request_fail" with reason "none_network" when offline
 * and a presenter exists.
 */
package app.billing;

import app.analytics.AdAnalytics;

import com.cyveria.qrcode.billing.VipBillingActivity;
import com.cyveria.qrcode.util.CodeUtils;

public final class VipBillingTask implements Runnable {

    public final int kind;
    public final VipBillingActivity activity;

    public VipBillingTask(VipBillingActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // Both conditions must hold. With a presenter present but no network, nothing is
                // bought or logged.
                if (activity.billingPresenter != null && CodeUtils.isNetworkConnected()) {
                    activity.billingPresenter.buySubscription();
                }
                break;
            case 1:
                if (activity.billingPresenter != null && CodeUtils.isNetworkConnected()) {
                    activity.billingPresenter.buyLifetime();
                }
                break;
            case 2:
                if (activity.billingPresenter != null) {
                    if (CodeUtils.isNetworkConnected()) {
                        activity.billingPresenter.buyLifetime();
                    } else {
                        AdAnalytics analytics = AdAnalytics.instance;
                        AdAnalytics.instance.logEventWithParam("adfree_request_fail", "reason", "none_network");
                    }
                }
                break;
            // Catches every value other than 0 to 2, for example 3 or -1, so each of them attempts
            // a subscription.
            default:
                if (activity.billingPresenter != null) {
                    if (CodeUtils.isNetworkConnected()) {
                        activity.billingPresenter.buySubscription();
                    } else {
                        AdAnalytics analytics = AdAnalytics.instance;
                        AdAnalytics.instance.logEventWithParam("adfree_request_fail", "reason", "none_network");
                    }
                }
                break;
        }
    }
}
