/*
 * Single-method interface that accepts a MaterialDialog, so callers can pass the action as a
 * lambda.
 */
package com.cyveria.qrcode.util;

import com.afollestad.materialdialogs.MaterialDialog;

public interface DialogConsumer {

    void accept(MaterialDialog dialog);
}
