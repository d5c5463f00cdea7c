/*
 * On the settings toolbar, back finishes SettingActivity and the right button is ignored.
 */
package com.cyveria.qrcode.activity;

import android.view.View;

import com.cyveria.qrcode.view.ToolbarView;

public final class SettingToolbarListener implements ToolbarView.OnToolbarClick {
    public final SettingActivity activity;

    public SettingToolbarListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRightClicked(View view) {
    }

    @Override
    public final void onBackClicked(View view) {
        this.activity.finish();
    }
}
