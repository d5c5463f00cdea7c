/*
 * Toolbar right-button handler for the edit result screen. It returns to the main screen, closes
 * this screen, logs a result_home event and posts the value 1016 through IntPrefs.
 */
package com.cyveria.qrcode.activity;

import android.content.Intent;
import android.view.View;

import app.analytics.AdAnalytics;
import com.cyveria.qrcode.view.ToolbarView;
import prefs.IntPrefs;

public final class EditResultHomeClickListener implements ToolbarView.OnToolbarRightClick {
    public final EditResultActivity activity;

    public EditResultHomeClickListener(EditResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRight1Clicked(View view) {
        EditResultActivity editResultActivity = this.activity;
        Intent intent = new Intent(editResultActivity, MainActivity.class);
        // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP. If a MainActivity already exists in the
        // task, it comes forward and the activities above it are removed.
        intent.setFlags(67108864);
        editResultActivity.startActivity(intent);
        // The log and post calls below still run because finish only schedules the close.
        editResultActivity.finish();
        AdAnalytics adAnalytics = AdAnalytics.instance;

        AdAnalytics.instance.logEvent("result_home");
        IntPrefs.post(1016);
    }

    /**
     * The second right button has no action on this screen.
     */
    @Override
    public final void onRight2Clicked(View view) {
    }
}
