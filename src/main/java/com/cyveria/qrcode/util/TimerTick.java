package com.cyveria.qrcode.util;

import java.lang.ref.WeakReference;

/**
 * The periodic task a TimerController's executor runs: each tick runs the holder's callback while
 * the holder is active. It reaches the holder only through a weak reference, so a page that went
 * away is not kept alive by its ticker.
 */
public final class TimerTick implements Runnable {
    public WeakReference<ScanHolder> holder;

    @Override
    public void run() {
        ScanHolder state = holder != null ? holder.get() : null;
        if (state != null && state.active && state.callback != null) {
            state.callback.run();
        }
    }
}
