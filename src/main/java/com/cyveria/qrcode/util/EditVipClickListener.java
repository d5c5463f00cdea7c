/*
 * Click handler for an upgrade offer on the edit screen. It passes the activity and type to
 * billing.VipLauncher.open, logs one analytics event for types 1 to 3, and then dismisses the
 * dialog.
 */
package com.cyveria.qrcode.util;

import android.view.View;

import app.analytics.AdAnalytics;

import com.cyveria.qrcode.activity.EditActivity;
import com.cyveria.qrcode.view.CustomDialog;

public final class EditVipClickListener implements View.OnClickListener {
    public final EditActivity activity;
    public final int type;
    public final CustomDialog dialog;

    public EditVipClickListener(EditActivity activity, int type, CustomDialog dialog) {
        this.activity = activity;
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        billing.VipLauncher.open(activity, type, null, null);
        // Any other type logs nothing, but the launch above and the dismiss below still run for
        // every type.
        switch (type) {
            case 1: {
                AdAnalytics adAnalytics = AdAnalytics.instance;
                AdAnalytics.instance.logEvent("vip_show_edit_tem_click");
                break;
            }
            case 2: {
                AdAnalytics adAnalytics = AdAnalytics.instance;
                AdAnalytics.instance.logEvent("vip_show_edit_logo_click");
                break;
            }
            case 3: {
                AdAnalytics adAnalytics = AdAnalytics.instance;
                AdAnalytics.instance.logEvent("vip_show_logoback_click");
                break;
            }
            default:
                break;
        }
        // This runs last, after the launch call, and has no null check, so a dialog must be passed
        // to the constructor.
        dialog.dismiss();
    }
}
