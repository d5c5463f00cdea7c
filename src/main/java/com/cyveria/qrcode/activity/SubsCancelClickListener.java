/*
 * Click handler for the subscription cancel flow, with kind choosing the step. The list screen
 * opens the reason screen, the reason screen opens the confirm screen, and the confirm screen
 * sends the user to a Google Play subscriptions or help page. Kind 0 only closes a dialog. Each
 * step logs its own analytics event.
 */
package com.cyveria.qrcode.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.analytics.AdAnalytics;
import app.analytics.RemoteConfigHelper;
import com.cyveria.qrcode.base.BaseActivity;
import prefs.IntPrefs;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * data is cast by kind: 0 to MaterialDialog, 1 to SubsCancelConfirmActivity, 2 to
 * SubsCancelReasonActivity, and any other kind to SubsListActivity. A mismatched pair throws
 * ClassCastException.
 */
public final class SubsCancelClickListener implements View.OnClickListener {
    public final int kind;
    public final Object data;

    public SubsCancelClickListener(int kind, Object data) {
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.data;
        switch (kind) {
            case 0:
                MaterialDialog appDialog = (MaterialDialog) obj;
                // A null or hidden dialog returns without doing anything.
                if (appDialog == null || !appDialog.isShowing()) {
                    return;
                }
                appDialog.dismiss();
                return;
            case 1:
                // 1 is the fallback used when reading the remote config value throws.
                long j = 1L;
                try {
                    j = RemoteConfigHelper.remoteConfig.getLong("subscription_method");
                } catch (Exception e) {
                }
                BaseActivity baseActivity = (SubsCancelConfirmActivity) obj;
                // When the value is 2, the account subscriptions page is tried first and the help
                // article second. Any other value, including the fallback 1, tries them in the
                // reverse order.
                if (j == 2) {
                    try {
                        baseActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/account/subscriptions")));
                    } catch (Exception e2) {
                        try {
                            baseActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://support.google.com/googleplay/answer/7018481")));
                        } catch (Exception e3) {
                            AdAnalytics adAnalytics = AdAnalytics.instance;
                            // This is reached only when both pages fail to open.
                            AdAnalytics.logEvent("subscription_cancel_can_not_open", null);
                        }
                    }
                } else {
                    try {
                        baseActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://support.google.com/googleplay/answer/7018481")));
                    } catch (Exception e4) {
                        try {
                            baseActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/account/subscriptions")));
                        } catch (Exception e5) {
                            AdAnalytics adAnalytics2 = AdAnalytics.instance;
                            AdAnalytics.logEvent("subscription_cancel_can_not_open", null);
                        }
                    }
                }
                // The final-cancel event and the 1020 post happen whether or not a page opened.
                AdAnalytics confirmAnalytics = AdAnalytics.instance;
                AdAnalytics.instance.logEvent("subscription_cancel_final_cancel");
                IntPrefs.post(1020);
                return;
            case 2:
                SubsCancelReasonActivity subsCancelReasonActivity = (SubsCancelReasonActivity) obj;
                subsCancelReasonActivity.startActivity(new Intent(subsCancelReasonActivity, SubsCancelConfirmActivity.class));
                AdAnalytics reasonAnalytics = AdAnalytics.instance;
                AdAnalytics.instance.logEvent("subscription_cancel_q_c");
                // A second event has selectedReason appended to its name. For example, reason 3
                // gives subscription_cancel_q_c_3.
                AdAnalytics.instance.logEvent("subscription_cancel_q_c_" + subsCancelReasonActivity.selectedReason);
                return;
            default:
                AdAnalytics listAnalytics = AdAnalytics.instance;
                // The event is logged before the cast, so it is recorded even if the cast on data
                // then throws.
                AdAnalytics.instance.logEvent("subscription_cancel");
                SubsListActivity subsListActivity = (SubsListActivity) obj;
                subsListActivity.startActivity(new Intent(subsListActivity, SubsCancelReasonActivity.class));
                return;
        }
    }
}
