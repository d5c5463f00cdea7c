/*
 * Takes the first right toolbar button on the result picture screen back to MainActivity, logs
 * addtopic_result_home, posts a preference value and finishes this screen; the second right button
 * does nothing.
 */
package com.cyveria.qrcode.activity;

import app.analytics.AdAnalytics;
import android.content.Intent;
import android.view.View;

import com.cyveria.qrcode.view.ToolbarView;
import prefs.IntPrefs;

public final class EditResultShowPicRightClickListener implements ToolbarView.OnToolbarRightClick {
    public final EditResultShowPicActivity activity;

    public EditResultShowPicRightClickListener(EditResultShowPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRight1Clicked(View view) {
        EditResultShowPicActivity editResultShowPicActivity = activity;
        Intent intent = new Intent(editResultShowPicActivity, MainActivity.class);
        // setFlags replaces any flags already on the intent instead of adding to them.
        intent.setFlags(67108864);
        editResultShowPicActivity.startActivity(intent);
        AdAnalytics analytics = AdAnalytics.instance;
        AdAnalytics.instance.logEvent("addtopic_result_home");
        IntPrefs.post(1016);
        // The screen is finished only after MainActivity has been started from it.
        editResultShowPicActivity.finish();
    }

    @Override
    public final void onRight2Clicked(View view) {
    }
}
