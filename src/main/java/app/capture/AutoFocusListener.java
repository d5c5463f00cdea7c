/*
 * Camera autofocus callback that restores the focus mode CaptureHelper saved, whether or not
 * focusing succeeded, and then reschedules the helper's secondaryAction on the app's main handler
 * one second later.
 */
package app.capture;

import android.hardware.Camera;
import android.os.Handler;

import com.cyveria.qrcode.App;

public final class AutoFocusListener implements Camera.AutoFocusCallback {
    public final CaptureHelper host;

    public AutoFocusListener(CaptureHelper captureHelper) {
        this.host = captureHelper;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        CaptureHelper helper = this.host;
        // restore the focus mode; devices may reject it
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFocusMode(helper.savedFocusMode);
            camera.setParameters(parameters);
        } catch (Exception e) {
        }
        Handler handler = App.instance.mainHandler;
        ScanTask focusTask = helper.secondaryAction;
        // Removing the pending copy first keeps at most one queued, so repeated callbacks push the
        // run back instead of stacking it.
        handler.removeCallbacks(focusTask);
        App.instance.mainHandler.postDelayed(focusTask, 1000);
    }
}
