/*
 * On the subscription cancel confirmation toolbar, the back button finishes
 * SubsCancelConfirmActivity and the right button does nothing.
 */
package com.cyveria.qrcode.activity;

import android.view.View;

import com.cyveria.qrcode.view.ToolbarView;

public final class SubsCancelConfirmToolbarListener implements ToolbarView.OnToolbarClick {
    public final SubsCancelConfirmActivity activity;

    public SubsCancelConfirmToolbarListener(SubsCancelConfirmActivity activity) {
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
