/*
 * Click handler that closes its MaterialDialog, but only if a dialog was given and it is still
 * showing.
 */
package com.cyveria.qrcode.util;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

public final class DismissClickListener implements View.OnClickListener {
    public final int mode;
    public final MaterialDialog dialog;

    public DismissClickListener(MaterialDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 and every other mode run the same steps. The isShowing check means a second click
        // on an already closed dialog does nothing.
        switch (mode) {
            case 0: {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                break;
            }
            default: {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                break;
            }
        }
    }
}
