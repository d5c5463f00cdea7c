package com.cyveria.qrcode.util;

import resourceids.AppDialog;

/**
 * Receives the dialog that an action was taken on.
 */
public interface DialogCallback {

    void onDialogAction(AppDialog dialog);
}
