/*
 * Keyboard layout listener that ignores every keyboard state and height report.
 */
package com.cyveria.qrcode.activity;

import com.cyveria.qrcode.view.KeyboardLayout;

public final class EmptyKeyboardLayoutListener implements KeyboardLayout.KeyboardLayoutListener {

    @Override
    public final void onKeyboardStateChanged(boolean isActive, int keyboardHeight) {
    }
}
