package com.cyveria.qrcode.activity;

import android.view.View;

import resourceids.AppDialog;

/**
 * One listener class serves several screens, and kind picks the branch. Every branch dismisses the
 * dialog only when it is non-null and still showing, so a second click or an already closed dialog
 * does nothing.
 */
public final class DismissDialogListener implements View.OnClickListener {
    public final int kind;
    public final AppDialog dialog;

    public DismissDialogListener(AppDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AppDialog dialog = this.dialog;
        // Kinds 0 to 4 first read a static member of an activity class and discard it. Kind 5 and
        // unknown kinds only dismiss.
        switch (kind) {
            case 0:
                EditActivity.Companion.getClass();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case 1:
                int editResultMarker = EditResultActivity.classInitMarker;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case 2:
                int selectPicMarker = EditResultSelectPicActivity.classInitMarker;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case 3:
                int showPicMarker = EditResultShowPicActivity.classInitMarker;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case 4:
                int settingMarker = SettingActivity.classInitMarker;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case 5:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;

            default:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
        }
    }
}
