package camera;

import android.hardware.Camera;
import android.util.Log;

import com.cyveria.qrcode.App;

import java.util.Arrays;
import java.util.Collection;

import app.task.TaskRunnable;

/**
 * Keeps an auto-focusing camera focused: asks for a focus pass, and 2 s after each pass asks for
 * the next (focusRunnable, TaskRunnable kind 15), until stop. Cameras in a focus mode other than
 * auto or macro focus by themselves and are left alone.
 */
public final class AutoFocusHelper implements Camera.AutoFocusCallback {
    private static final String TAG = "AutoFocusHelper";
    private static final long AUTO_FOCUS_INTERVAL_MS = 2000L;
    private static final Collection<String> FOCUS_MODES_CALLING_AF = Arrays.asList(
            Camera.Parameters.FOCUS_MODE_AUTO, Camera.Parameters.FOCUS_MODE_MACRO);

    /** While false, focusRunnable waits instead of focusing. */
    public static boolean autoFocusEnabled = true;

    public final Camera camera;
    public final boolean useAutoFocus;
    public final Runnable focusRunnable;
    public boolean focusLocked;
    public boolean focusing;

    public AutoFocusHelper(Camera camera) {
        this.camera = camera;
        String currentFocusMode = camera.getParameters().getFocusMode();
        this.useAutoFocus = FOCUS_MODES_CALLING_AF.contains(currentFocusMode);
        this.focusRunnable = new TaskRunnable(15, this);
        start();
    }

    @Override
    public synchronized void onAutoFocus(boolean success, Camera theCamera) {
        focusing = false;
        autoFocusAgainLater();
    }

    private synchronized void autoFocusAgainLater() {
        if (!focusLocked) {
            App.instance.mainHandler.removeCallbacks(focusRunnable);
            App.instance.mainHandler.postDelayed(focusRunnable, AUTO_FOCUS_INTERVAL_MS);
        }
    }

    public synchronized void start() {
        focusLocked = false;
        startFocus();
    }

    /**
     * One focus pass, unless stopped or one is already running.
     */
    public synchronized void startFocus() {
        if (useAutoFocus && !focusLocked && !focusing) {
            try {
                camera.autoFocus(this);
                focusing = true;
            } catch (RuntimeException re) {
                Log.w(TAG, "Unexpected exception while focusing", re);
                autoFocusAgainLater();
            }
        }
    }

    public synchronized void stop() {
        focusLocked = true;
        App.instance.mainHandler.removeCallbacks(focusRunnable);
        if (useAutoFocus) {
            try {
                camera.cancelAutoFocus();
            } catch (RuntimeException re) {
                Log.w(TAG, "Unexpected exception while cancelling focusing", re);
            }
        }
        focusing = false;
    }
}
