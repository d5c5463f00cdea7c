package com.cyveria.qrcode.util;

import resourceids.AppDialog;

/**
 * Receives the dialog that is to be handled.
 */
public interface DialogHandler {

    void handleDialog(AppDialog dialog);
}
