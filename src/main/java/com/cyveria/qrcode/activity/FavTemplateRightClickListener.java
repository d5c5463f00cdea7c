/*
 * Forwards the toolbar's two right-side button clicks to the matching onRight1Clicked and
 * onRight2Clicked methods of FavTemplateActivity, ignoring the clicked view.
 */
package com.cyveria.qrcode.activity;

import android.view.View;

import com.cyveria.qrcode.view.ToolbarView;

public final class FavTemplateRightClickListener implements ToolbarView.OnToolbarRightClick {
    public final FavTemplateActivity activity;

    public FavTemplateRightClickListener(FavTemplateActivity activity) {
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
