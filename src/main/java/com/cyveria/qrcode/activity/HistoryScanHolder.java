/*
 * Holds a fixed reference to a HistoryScanActivity for code that needs one.
 */
package com.cyveria.qrcode.activity;

public final class HistoryScanHolder {
    public final HistoryScanActivity activity;

    public HistoryScanHolder(HistoryScanActivity activity) {
        this.activity = activity;
    }
}
