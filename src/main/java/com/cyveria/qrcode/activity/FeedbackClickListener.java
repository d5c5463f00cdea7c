/*
 * Serves as the click handler of a feedback dialog: it marks the click as handled in a shared
 * flag, logs the typed text as an analytics event when there is any, shows the feedback-done toast
 * and dismisses the dialog if it is still showing. All three mode values run the same steps; mode
 * 0 also reads SettingActivity.DEFAULT_CODE first.
 */
package com.cyveria.qrcode.activity;

import app.analytics.AdAnalytics;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cyveria.qrcode.util.CodeUtils;
import com.afollestad.materialdialogs.MaterialDialog;
import app.ids.StringIds;

public final class FeedbackClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * One-element array shared with the code that built the listener, so that code can see
     * afterwards that the button was pressed; only index 0 is written.
     */
    public final boolean[] handled;
    public final EditText input;
    /**
     * May be null, in which case the dismiss step is skipped.
     */
    public final MaterialDialog dialog;

    public FeedbackClickListener(boolean[] handledArray, EditText editText, MaterialDialog appDialog, int flag) {
        this.mode = flag;
        this.handled = handledArray;
        this.input = editText;
        this.dialog = appDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                int i = SettingActivity.DEFAULT_CODE;
                // Set before anything else, so the flag is true even if a later step throws.
                this.handled[0] = true;
                String obj = this.input.getText().toString();
                // Empty input is not logged but still gets the toast and dismissal; non-empty text
                // is sent unchanged as the value parameter.
                if (!TextUtils.isEmpty(obj)) {
                    AdAnalytics analytics = AdAnalytics.instance;
                    AdAnalytics.instance.logEventWithParam("setting_page_feedback_msg", "value", obj);
                }
                CodeUtils.showToast(StringIds.toast_feedback_done);
                MaterialDialog appDialog = this.dialog;
                // The isShowing check skips a dialog that has already been closed.
                if (appDialog != null && appDialog.isShowing()) {
                    appDialog.dismiss();
                }
                break;
            }
            case 1: {
                this.handled[0] = true;
                String obj = this.input.getText().toString();
                if (!TextUtils.isEmpty(obj)) {
                    AdAnalytics analytics = AdAnalytics.instance;
                    AdAnalytics.instance.logEventWithParam("setting_page_feedback_msg", "value", obj);
                }
                CodeUtils.showToast(StringIds.toast_feedback_done);
                MaterialDialog appDialog = this.dialog;
                if (appDialog != null && appDialog.isShowing()) {
                    appDialog.dismiss();
                }
                break;
            }
            default: {
                this.handled[0] = true;
                String obj = this.input.getText().toString();
                if (!TextUtils.isEmpty(obj)) {
                    AdAnalytics analytics = AdAnalytics.instance;
                    AdAnalytics.instance.logEventWithParam("setting_page_feedback_msg", "value", obj);
                }
                CodeUtils.showToast(StringIds.toast_feedback_done);
                MaterialDialog appDialog = this.dialog;
                if (appDialog != null && appDialog.isShowing()) {
                    appDialog.dismiss();
                }
                break;
            }
        }
    }
}
