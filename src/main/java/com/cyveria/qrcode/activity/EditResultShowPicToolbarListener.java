/*
 * On the result picture screen, the back button logs addtopic_result_back and then finishes the
 * activity, while the right button is ignored.
 */
package com.cyveria.qrcode.activity;

import app.analytics.AdAnalytics;
import android.view.View;

import com.cyveria.qrcode.view.ToolbarView;

public final class EditResultShowPicToolbarListener implements ToolbarView.OnToolbarClick {
    public final EditResultShowPicActivity activity;

    public EditResultShowPicToolbarListener(EditResultShowPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRightClicked(View view) {
    }

    @Override
    public final void onBackClicked(View view) {
        AdAnalytics analytics = AdAnalytics.instance;
        AdAnalytics.instance.logEvent("addtopic_result_back");
        // The event is recorded before the screen closes.
        activity.finish();
    }
}
