/*
 * Reacts to the toolbar of the edit screen that saves a picture: the right button asks the
 * activity for storage permission and the back button closes it, each then logging its own
 * analytics event.
 */
package com.cyveria.qrcode.activity;

import app.analytics.AdAnalytics;
import android.view.View;

import com.cyveria.qrcode.view.ToolbarView;

public final class EditResultSelectPicToolbarListener implements ToolbarView.OnToolbarClick {
    public final EditResultSelectPicActivity activity;

    public EditResultSelectPicToolbarListener(EditResultSelectPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRightClicked(View view) {
        activity.requestStoragePermission();
        AdAnalytics analytics = AdAnalytics.instance;
        AdAnalytics.instance.logEvent("addtopic_save");
    }

    @Override
    public final void onBackClicked(View view) {
        // The screen is finished first and the back event is logged afterwards.
        activity.finish();
        AdAnalytics analytics = AdAnalytics.instance;
        AdAnalytics.instance.logEvent("addtopic_back");
    }
}
