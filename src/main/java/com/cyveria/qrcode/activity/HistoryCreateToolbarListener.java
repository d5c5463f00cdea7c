/*
 * On the created-codes history toolbar, back leaves check mode if it is on and otherwise closes
 * the activity; the right button does nothing.
 */
package com.cyveria.qrcode.activity;

import android.view.View;

import com.cyveria.qrcode.view.ToolbarView;

public final class HistoryCreateToolbarListener implements ToolbarView.OnToolbarClick {
    public final HistoryCreateActivity activity;

    public HistoryCreateToolbarListener(HistoryCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRightClicked(View view) {
    }

    @Override
    public final void onBackClicked(View view) {
        HistoryCreateActivity activity = this.activity;
        // A first back press in check mode only ends it, and a second one finishes.
        if (activity.getCheckMode()) {
            activity.onStateChanged(false);
        } else {
            activity.finish();
        }
    }
}
