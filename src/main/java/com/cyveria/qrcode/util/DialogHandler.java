/*
 * Single-method interface that is handed a MaterialDialog to act on, usable as a lambda.
 */
package com.cyveria.qrcode.util;

import com.afollestad.materialdialogs.MaterialDialog;

public interface DialogHandler {

    void handleDialog(MaterialDialog dialog);
}
