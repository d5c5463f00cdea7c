/*
 * Shared state holding an active flag, which TimerController.stop clears, and a VipNewUserTask
 * callback.
 */
package com.cyveria.qrcode.util;

import app.billing.VipNewUserTask;

public final class ScanHolder {
    public boolean active;
    public VipNewUserTask callback;
}
