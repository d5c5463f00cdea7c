/*
 * Click handler that closes the MaterialDialog it was built with. Each branch checks for null and
 * for isShowing before it dismisses, so a click on a dialog that was never given or is already
 * closed does nothing.
 */
package com.cyveria.qrcode.activity;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

public final class DismissDialogListener implements View.OnClickListener {
    /**
     * Chooses the switch branch. Kinds 1 through 5 and any other value run the same null and
     * isShowing check and then dismiss.
     */
    public final int kind;
    public final MaterialDialog dialog;

    public DismissDialogListener(MaterialDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The field is read once into a local, so each branch tests and dismisses the same
        // reference.
        MaterialDialog dialog = this.dialog;
        // Kind 0 first touches the editor's companion and discards it. The other kinds only
        // dismiss.
        switch (kind) {
            case 0:
                EditActivity.Companion.getClass();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case 1:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case 2:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case 3:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case 4:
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
