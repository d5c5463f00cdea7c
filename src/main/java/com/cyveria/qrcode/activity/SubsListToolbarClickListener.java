/*
 * Closes SubsListActivity when the toolbar back button is tapped; the right button does nothing.
 */
package com.cyveria.qrcode.activity;

import android.view.View;

import com.cyveria.qrcode.view.ToolbarView;

public final class SubsListToolbarClickListener implements ToolbarView.OnToolbarClick {
    public final SubsListActivity activity;

    public SubsListToolbarClickListener(SubsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackClicked(View view) {
        this.activity.finish();
    }

    @Override
    public final void onRightClicked(View view) {
    }
}
