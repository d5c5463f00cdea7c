package camera;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.qr.camera.open.CameraFacing;
import com.cyveria.qrcode.qr.camera.open.OpenCamera;
import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

import app.history.actions.CameraConfigurator;
import app.listeners.CameraStateListener;
import data.AppDatabase;

/**
 * Opens the back camera (android.hardware.Camera), configures it through CameraConfigurator, runs
 * the preview and hands single preview frames to the decoder. Synchronized on itself; ScanTask and
 * CaptureHelper also lock on it when they release the camera or switch the torch.
 */
public final class CameraManager {
    public final App app;
    public final CameraConfigurator configurator;
    public final PreviewCallback previewCallback;
    public boolean portraitMode;
    public float initialZoom;
    public TorchListener torchListener;
    public CameraStateListener cameraStateListener;
    public OpenCamera openCamera;
    public AutoFocusHelper autoFocusHelper;
    public Rect framingRect;
    public Rect framingRectInPreview;
    public boolean initialized;
    public boolean previewing;

    public CameraManager(App app) {
        this.app = app;
        this.configurator = new CameraConfigurator(app);
        this.previewCallback = new PreviewCallback(this);
    }

    public synchronized boolean isOpen() {
        return openCamera != null;
    }

    /**
     * Opens the first back-facing camera (or camera 0), sets it up for the screen and shows its
     * preview on the holder's surface.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        OpenCamera theCamera = openCamera;
        if (theCamera == null) {
            theCamera = open();
            if (theCamera == null) {
                if (cameraStateListener != null) {
                    cameraStateListener.onCameraOpened(false);
                }
                throw new IOException("Camera.open() failed to return object from driver");
            }
            openCamera = theCamera;
        }
        if (!initialized) {
            initialized = true;
            configurator.display(theCamera);
        }
        Camera cameraObject = theCamera.camera;
        try {
            configurator.configure(theCamera, false);
        } catch (RuntimeException re) {
            // Some drivers reject a parameter: keep the camera as it came.
        }
        cameraObject.setPreviewDisplay(holder);
        if (cameraStateListener != null) {
            cameraStateListener.onCameraOpened(true);
        }
    }

    private static OpenCamera open() {
        int numCameras = Camera.getNumberOfCameras();
        if (numCameras == 0) {
            return null;
        }
        int index = 0;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        while (index < numCameras) {
            Camera.getCameraInfo(index, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                break;
            }
            index++;
        }
        if (index == numCameras) {
            index = 0;
            Camera.getCameraInfo(index, cameraInfo);
        }
        Camera camera = Camera.open(index);
        if (camera == null) {
            return null;
        }
        CameraFacing facing = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? CameraFacing.FRONT : CameraFacing.BACK;
        return new OpenCamera(index, camera, facing, cameraInfo.orientation);
    }

    public synchronized void startPreview() {
        OpenCamera theCamera = openCamera;
        if (theCamera != null && !previewing) {
            theCamera.camera.startPreview();
            previewing = true;
            autoFocusHelper = new AutoFocusHelper(theCamera.camera);
        }
    }

    public synchronized void stopPreview() {
        if (autoFocusHelper != null) {
            autoFocusHelper.stop();
            autoFocusHelper = null;
        }
        if (openCamera != null && previewing) {
            openCamera.camera.stopPreview();
            previewCallback.setHandler(null, 0);
            previewing = false;
        }
    }

    /**
     * Asks for one preview frame, delivered to handler as message `what`. A camera that refuses
     * the request is reported to errorCallback.
     */
    public synchronized void requestPreviewFrame(Handler handler, AppDatabase errorCallback, int what) {
        OpenCamera theCamera = openCamera;
        if (theCamera != null && previewing) {
            previewCallback.setHandler(handler, what);
            try {
                theCamera.camera.setOneShotPreviewCallback(previewCallback);
            } catch (RuntimeException re) {
                previewCallback.setHandler(null, 0);
                if (errorCallback != null) {
                    errorCallback.onCameraError();
                }
            }
        }
    }

    /**
     * The whole frame as a luminance source (the Y plane of the NV21 preview data).
     */
    public PlanarYUVLuminanceSource createLuminanceSource(int width, int height, byte[] data) {
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }
}
