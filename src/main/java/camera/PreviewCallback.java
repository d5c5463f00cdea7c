package camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;

/**
 * Hands one preview frame to the handler that asked for it: message `what` with the frame bytes
 * and the preview width and height as arg1 and arg2.
 */
public final class PreviewCallback implements Camera.PreviewCallback {
    private final CameraManager cameraManager;
    private Handler previewHandler;
    private int previewMessage;

    public PreviewCallback(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public synchronized void setHandler(Handler previewHandler, int previewMessage) {
        this.previewHandler = previewHandler;
        this.previewMessage = previewMessage;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point cameraResolution = (Point) cameraManager.configurator.bestPreviewSize;
        Handler thePreviewHandler;
        int what;
        synchronized (this) {
            thePreviewHandler = previewHandler;
            what = previewMessage;
            previewHandler = null;
        }
        if (cameraResolution != null && thePreviewHandler != null) {
            thePreviewHandler.obtainMessage(what, cameraResolution.x, cameraResolution.y, data).sendToTarget();
        }
    }
}
