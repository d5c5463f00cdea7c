/*
 * Stops a scheduled task by clearing the shared ScanHolder's active flag, interrupting the
 * executor with shutdownNow and dropping it, so a later call only resets the flag.
 */
package com.cyveria.qrcode.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public final class TimerController {
    public ScanHolder state;
    public ScheduledExecutorService executor;
    public long delayMillis;

    public final void stop() {
        try {
            if (state != null) {
                state.active = false;
            }
            // Reading the field once means the null check and the shutdown act on the same
            // executor. Any Exception is swallowed, so stop does not throw one.
            final ExecutorService localExecutor = executor;
            if (localExecutor != null) {
                localExecutor.shutdownNow();
            }
            executor = null;
        } catch (Exception ignored) {
        }
    }
}
