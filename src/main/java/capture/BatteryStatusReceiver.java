/*
 * Finishes the given activity when the main-thread handler runs a finish task, posted five minutes
 * after the countdown was last restarted. Each restart, pause, resume and shutdown first cancels
 * any pending task. Battery broadcasts restart the countdown while unplugged and cancel it while
 * plugged in, and shutdown also unregisters the receiver if the flag marks it registered.
 */
package capture;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

/**
 * Finishes the scanning activity after 5 minutes without a scan while the device runs on battery.
 * The battery receiver (receiver) is registered by CaptureHelper.resume and unregistered by
 * CaptureHelper.release; restartPreview restarts the countdown after each scan.
 */
public final class BatteryStatusReceiver {
    /**
     * 5 × 60 × 1000 = 300,000 ms.
     */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    public final FragmentActivity activity;
    public final BroadcastReceiver receiver;
    public boolean receiverRegistered;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask;

    public BatteryStatusReceiver(FragmentActivity activity) {
        this.activity = activity;
        this.receiver = new PowerStatusReceiver();
        this.finishTask = new FinishTask(activity);
        // The countdown starts at construction, before any battery broadcast arrives.
        restartPreview();
    }

    /**
     * Restarts the 5-minute countdown.
     */
    public synchronized void restartPreview() {
        // Removing the pending task first keeps at most one finish task queued.
        cancel();
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
    }

    public synchronized void pause() {
        cancel();
    }

    public synchronized void resume() {
        restartPreview();
    }

    public synchronized void shutdown() {
        cancel();
        // Android throws when unregistering a receiver that is not registered. The flag, set by
        // whoever registers it, guards this call.
        if (receiverRegistered) {
            activity.unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }

    private synchronized void cancel() {
        handler.removeCallbacks(finishTask);
    }

    private static final class FinishTask implements Runnable {
        private final Activity activity;

        FinishTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.finish();
        }
    }

    private final class PowerStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // 0 means the device runs on battery.
                boolean onBatteryNow = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) <= 0;
                // A missing EXTRA_PLUGGED reads as -1 and also counts as on battery. A plugged-in
                // broadcast removes any queued finish task.
                if (onBatteryNow) {
                    restartPreview();
                } else {
                    cancel();
                }
            }
        }
    }
}
