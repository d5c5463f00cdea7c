/*
 * On the subscription cancel reason toolbar, the back button finishes SubsCancelReasonActivity and
 * the right button does nothing.
 */
package com.cyveria.qrcode.activity;

import android.view.View;

import com.cyveria.qrcode.view.ToolbarView;

public final class SubsCancelReasonToolbarListener implements ToolbarView.OnToolbarClick {
    public final SubsCancelReasonActivity activity;

    public SubsCancelReasonToolbarListener(SubsCancelReasonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRightClicked(View view) {
    }

    @Override
    public final void onBackClicked(View view) {
        // No result is set before finishing.
        this.activity.finish();
    }
}
