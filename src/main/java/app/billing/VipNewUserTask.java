/*
 * Performs one action on the new-user billing activity, with kind choosing the action. Kind 0
 * reschedules the activity's retry action on the main handler 100 ms later. Kind 1 refreshes the
 * countdown. Kinds 2 and 3 buy a subscription or lifetime item silently. Kind 4 (lifetime) and any
 * other kind (subscription) log "adfree_request_fail" with reason "none_network" when offline.
 */
package app.billing;

import app.analytics.AdAnalytics;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.billing.VipBillingActivity8NewUser;
import com.cyveria.qrcode.util.CodeUtils;

public final class VipNewUserTask implements Runnable {

    public final int kind;
    public final VipBillingActivity8NewUser activity;

    public VipNewUserTask(VipBillingActivity8NewUser activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                try {
                    VipBillingActivity8NewUser activity = this.activity;
                    // Removing pending posts of the same runnable first means repeated kind-0 runs
                    // leave a single retry queued instead of stacking copies. Any exception is
                    // swallowed.
                    App.instance.mainHandler.removeCallbacks(activity.retryAction);
                    App.instance.mainHandler.postDelayed(activity.retryAction, 100L);
                    break;
                } catch (Exception e) {
                    break;
                }
            case 1:
                int defaultIndex = VipBillingActivity8NewUser.DEFAULT_INDEX;
                activity.updateCountdown();
                break;
            // Kinds 2 (subscription) and 3 (lifetime) are skipped silently when offline or without
            // a helper.
            case 2:
                if (activity.billingHelper != null && CodeUtils.isNetworkConnected()) {
                    activity.billingHelper.buySubscription();
                    break;
                }
                break;
            case 3:
                if (activity.billingHelper != null && CodeUtils.isNetworkConnected()) {
                    activity.billingHelper.buyLifetime();
                    break;
                }
                break;
            case 4:
                // Unlike kind 3, kind 4 records the offline failure before giving up.
                if (activity.billingHelper != null) {
                    if (CodeUtils.isNetworkConnected()) {
                        activity.billingHelper.buyLifetime();
                    } else {
                        AdAnalytics analytics = AdAnalytics.instance;
                        AdAnalytics.instance.logEventWithParam("adfree_request_fail", "reason", "none_network");
                    }
                    break;
                } else {
                    return;
                }
            // Kind 5 and any other unlisted value attempt a subscription here. A null helper
            // returns without logging, even when offline.
            default:
                if (activity.billingHelper != null) {
                    if (CodeUtils.isNetworkConnected()) {
                        activity.billingHelper.buySubscription();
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
