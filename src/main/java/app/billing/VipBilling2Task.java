/*
 * Runs one action on VipBillingActivity2, with kind choosing the action. Kind 0 starts the arrow
 * animation. Kinds 1 and 2 start a subscription or lifetime purchase only when a presenter exists
 * and the network is up. Kinds 3 and 4, and any unlisted value, do the same but log
 * "adfree_request_fail" with reason "none_network" when offline. Without a presenter, each
 * purchase kind returns without doing anything.
 */
package app.billing;

import app.analytics.AdAnalytics;

import com.cyveria.qrcode.billing.VipBillingActivity2;
import com.cyveria.qrcode.util.CodeUtils;

public final class VipBilling2Task implements Runnable {

    public final int kind;
    public final VipBillingActivity2 activity;

    public VipBilling2Task(VipBillingActivity2 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                try {
                    VipBillingActivity2 activity = this.activity;
                    // Any exception from starting the animation is caught and dropped, so it never
                    // propagates out of run.
                    activity.startArrowAnimation();
                    break;
                } catch (Exception e) {
                    break;
                }
            case 1:
                if (activity.billingPresenter != null) {
                    if (CodeUtils.isNetworkConnected()) {
                        // Offline, kind 1 stays silent, unlike kind 4, which attempts the same
                        // subscription but logs the failed request.
                        activity.billingPresenter.buySubscription();
                    }
                    break;
                } else {
                    return;
                }
            case 2:
                if (activity.billingPresenter != null) {
                    if (CodeUtils.isNetworkConnected()) {
                        activity.billingPresenter.buyLifetime();
                    }
                    break;
                } else {
                    return;
                }
            case 3:
                if (activity.billingPresenter != null) {
                    if (CodeUtils.isNetworkConnected()) {
                        activity.billingPresenter.buyLifetime();
                    } else {
                        AdAnalytics analytics = AdAnalytics.instance;
                        AdAnalytics.instance.logEventWithParam("adfree_request_fail", "reason", "none_network");
                    }
                    break;
                } else {
                    return;
                }
            // Case 4 shares the default path, so an out-of-range kind such as 7 also attempts a
            // subscription.
            case 4:
            default:
                if (activity.billingPresenter != null) {
                    if (CodeUtils.isNetworkConnected()) {
                        activity.billingPresenter.buySubscription();
                    } else {
                        AdAnalytics analytics = AdAnalytics.instance;
                        AdAnalytics.instance.logEventWithParam("adfree_request_fail", "reason", "none_network");
                    }
                    break;
                } else {
                    return;
                }
        }
    }
}
