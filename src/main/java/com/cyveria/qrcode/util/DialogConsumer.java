package com.cyveria.qrcode.util;

import resourceids.AppDialog;

/**
 * Receives the dialog passed to it.
 */
public interface DialogConsumer {

    void accept(AppDialog dialog);
}
