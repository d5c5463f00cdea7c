/*
 * Single-method callback that receives a MaterialDialog when a dialog action happens.
 */
package com.cyveria.qrcode.util;

import com.afollestad.materialdialogs.MaterialDialog;

public interface DialogCallback {

    void onDialogAction(MaterialDialog dialog);
}
