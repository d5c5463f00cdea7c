/*
 * Click handler for an upgrade offer from any FragmentActivity. It launches the offer with the
 * given type and data, logs an event label chosen by type, and then dismisses the dialog.
 */
package com.cyveria.qrcode.util;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.analytics.AdAnalytics;

import com.cyveria.qrcode.view.CustomDialog;

/**
 * Passes type and data to a_2.U, then passes AdAnalytics.instance.i one fixed label per known type. Types 1 to
 * 3 use the same labels as EditVipClickListener.
 */
public final class VipClickListener implements View.OnClickListener {
    public final FragmentActivity activity;
    public final int type;
    public final String data;
    public final CustomDialog dialog;

    public VipClickListener(FragmentActivity activity, int type, String data, CustomDialog dialog) {
        this.activity = activity;
        this.type = type;
        this.data = data;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The data string is passed as the third argument, where EditVipClickListener passes null;
        // a null data value is passed along as it is.
        billing.VipLauncher.open(activity, type, data, null);
        // Types 0, 1, 2, 3, 6 and 7 each log exactly one event. Types 4 and 5, and any other
        // value, reach the default case and log nothing.
        switch (type) {
            case 0: {
                AdAnalytics adAnalytics = AdAnalytics.instance;
                AdAnalytics.instance.logEvent("vip_show_tem_click");
                break;
            }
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
            case 6: {
                AdAnalytics adAnalytics = AdAnalytics.instance;
                AdAnalytics.instance.logEvent("vip_show_edit_eye_click");
                break;
            }
            case 7: {
                AdAnalytics adAnalytics = AdAnalytics.instance;
                AdAnalytics.instance.logEvent("vip_show_edit_fcolor_click");
                break;
            }
            default:
                break;
        }
        // Dismissed after the launch and the logging, whatever the type. There is no null check,
        // so the dialog field must not be null.
        dialog.dismiss();
    }
}
