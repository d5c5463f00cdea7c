/*
 * Toolbar handler for the edit result screen. Back finishes the activity and logs result_back, and
 * the right button does nothing.
 */
package com.cyveria.qrcode.activity;

import android.view.View;

import app.analytics.AdAnalytics;
import com.cyveria.qrcode.view.ToolbarView;

public final class EditResultToolbarListener implements ToolbarView.OnToolbarClick {
    public final EditResultActivity activity;

    public EditResultToolbarListener(EditResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackClicked(View view) {
        // finish only schedules the close, so the event below is still logged.
        this.activity.finish();
        AdAnalytics adAnalytics = AdAnalytics.instance;

        AdAnalytics.instance.logEvent("result_back");
    }

    @Override
    public final void onRightClicked(View view) {
    }
}
