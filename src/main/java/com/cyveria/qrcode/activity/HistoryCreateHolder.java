/*
 * Holds a HistoryCreateActivity reference and has no behaviour of its own.
 */
package com.cyveria.qrcode.activity;

public final class HistoryCreateHolder {
    public final HistoryCreateActivity activity;

    public HistoryCreateHolder(HistoryCreateActivity activity) {
        this.activity = activity;
    }
}
