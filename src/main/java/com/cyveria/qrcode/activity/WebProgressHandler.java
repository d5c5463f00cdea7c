package com.cyveria.qrcode.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * Message 1001, sent after each progress step of the browser: the bar shows while the page loads
 * and hides once it has reached its end (400), which starts the bar over for the next page.
 */
public final class WebProgressHandler extends Handler {
    public final ScanWebActivity activity;

    public WebProgressHandler(ScanWebActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1001 || activity.destroyed || activity.progressBar == null) {
            return;
        }
        if (activity.progress >= 400) {
            activity.progressBar.setVisibility(View.GONE);
            // Back to 0, so the next page's steps are accepted again.
            activity.progressBar.setProgress(0);
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
