/*
 * Forwards the toolbar's two right-button clicks to HistoryScanActivity's onRight1Clicked and
 * onRight2Clicked. The clicked view is not passed on.
 */
package com.cyveria.qrcode.activity;

import android.view.View;

import com.cyveria.qrcode.view.ToolbarView;

public final class HistoryScanRightClickListener implements ToolbarView.OnToolbarRightClick {
    public final HistoryScanActivity activity;

    public HistoryScanRightClickListener(HistoryScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRight1Clicked(View view) {
        this.activity.onRight1Clicked();
    }

    @Override
    public final void onRight2Clicked(View view) {
        this.activity.onRight2Clicked();
    }
}
