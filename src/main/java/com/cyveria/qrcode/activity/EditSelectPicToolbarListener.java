/*
 * For the picture-selection edit screen, the right button shows a loading dialog and hands work to
 * the app's executor, and the back button finishes with result code 0.
 */
package com.cyveria.qrcode.activity;

import android.view.View;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.view.ToolbarView;
import app.prefs.AppConfig;
import app.ids.StringIds;

public final class EditSelectPicToolbarListener implements ToolbarView.OnToolbarClick {
    public final EditSelectPicActivity activity;

    public EditSelectPicToolbarListener(EditSelectPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRightClicked(View view) {
        // Taps within 500 ms of the activity's lastClickTime are dropped, e.g. one 300 ms after it
        // does nothing; this method itself never updates that time.
        if (System.currentTimeMillis() - this.activity.lastClickTime < 500) {
            return;
        }
        EditSelectPicActivity editSelectPicActivity = this.activity;
        editSelectPicActivity.showProgressDialog(editSelectPicActivity, editSelectPicActivity.getResources().getString(StringIds.edit_loading));
        AppConfig config = App.appComponent;
        // The progress dialog is already shown when the work is handed to App.instance.execute.
        App.instance.execute(new ActivityActionRunnable(3, editSelectPicActivity));
    }

    @Override
    public final void onBackClicked(View view) {
        EditSelectPicActivity editSelectPicActivity = this.activity;
        // 0 equals Activity.RESULT_CANCELED, so the activity that started this screen for a result
        // sees it as cancelled.
        editSelectPicActivity.setResult(0);
        editSelectPicActivity.finish();
    }
}
