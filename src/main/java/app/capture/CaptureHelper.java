/*
 * Runs the camera side of a barcode-scan screen. startDecoding sets up a CameraManager, and the
 * SurfaceHolder callbacks track whether the preview surface exists and post previewReadyTask or
 * focusTask to cameraHandler. handleTouch turns gestures into zoom changes and tap-to-focus.
 * handleTouch and setZoomLevel touch the camera only once cameraOpened and previewStarted are set
 * and the manager reports an open camera; adjustZoom relies on its caller for that check. When a
 * scan session exists, resume registers the battery receiver and light sensor and release
 * unregisters them. The static helpers take the helper as a parameter and read or write its public
 * fields.
 */
package app.capture;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.history.actions.CameraConfigurator;
import app.ids.DimenResources;
import app.listeners.CameraStateListener;
import com.cyveria.qrcode.qr.camera.open.OpenCamera;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.fragment.ScanFragment;
import com.cyveria.qrcode.qr.ViewfinderView;
import com.cyveria.qrcode.util.CodeUtils;

import java.util.ArrayList;

import action.ActionTask;
import camera.AutoFocusHelper;
import camera.CameraManager;
import camera.TorchListener;
import capture.BatteryStatusReceiver;
import data.AppDatabase;
import util.MathUtils;

public final class CaptureHelper implements SurfaceHolder.Callback {

    public static int initStage;
    public static int readyStage;
    public static int closedStage;

    public ScanFragment scanFragment;
    /**
     * Told the new zoom value after each pinch step in adjustZoom.
     */
    public ScanFragment zoomFragment;
    public ScanFragment hostFragment;
    /**
     * State code read by startDecoding, which goes ahead only from 1 or 5 and then sets it to 2.
     */
    public int cameraState;
    public CameraManager cameraManager;
    public BeepManager scanSession;
    public BatteryStatusReceiver batteryReceiverHolder;
    public boolean isActive;
    public boolean isFocusing;
    public boolean isScanning;
    public boolean cameraOpened;
    public boolean previewStarted;
    public boolean surfaceReady;
    public boolean portrait;
    public SurfaceView surfaceView;
    public ViewfinderView viewfinder;
    public boolean torchOn;
    public ActionTask autoFocusTask;
    public AppDatabase timeoutTask;

    public int cameraRotation;
    public float initialZoom;
    /**
     * Focus mode in effect before the first tap switched to macro; it is captured once and later
     * taps leave it alone.
     */
    public String savedFocusMode;
    public long sessionStartTime;
    /**
     * Its sensor field is non-null only after resume found a light sensor and registered the
     * listener.
     */
    public ProximitySensorListener lightSensorListener;

    public CaptureHandler scanCallback;
    public FragmentActivity activity;

    private static final int BASE_RATIO = 160;
    private static final int FOCUS_BOLD_WEIGHT = 600;
    private static final float FOCUS_NORMAL_RATIO = 1.0f;
    private static final float FOCUS_BOLD_RATIO = 1.5f;

    /**
     * Side length used to scale pinch distances: handleTouch divides by the diagonal of a square
     * with this side.
     */
    public int maxPreviewSide;
    public SurfaceHolder surfaceHolder;
    public HandlerThread cameraThread;
    public Handler cameraHandler;
    /**
     * Finger spacing at the previous multi-touch event; each move zooms by the change from this
     * value and then replaces it.
     */
    public float lastPinchDistance;
    public boolean isZooming;
    /**
     * Position and time of the last single-finger ACTION_DOWN, compared on ACTION_UP to detect a
     * tap.
     */
    public float touchDownX;
    public float touchDownY;
    public long touchDownTime;
    public float minSwipeDistance;
    public TextView hintView;
    public int hintIndex;
    public String infoText;
    public String titleText;
    public String subtitleText;
    public String footerText;
    public boolean flashAvailable;

    public ScanTask idleTask;
    public ScanTask primaryAction;
    public ScanTask secondaryAction;
    public ScanTask focusTask;
    public ScanTask previewReadyTask;

    /**
     * Places the hint view just below the scan frame. Returns early before layout, while the
     * viewfinder height is still 0.
     */
    public static void updateInfoMargin(CaptureHelper helper) {
        if (helper.hintView == null || helper.viewfinder.getMeasuredHeight() == 0) {
            return;
        }
        int statusBar = CodeUtils.getStatusBarHeight(App.instance);
        // The frame side is 62.5% of the screen width, for example 675 px on a screen 1080 px
        // wide.
        int frameSize = (int) (App.instance.getResources().getDisplayMetrics().widthPixels * 0.625f);
        int padding;
        if (helper.portrait) {
            padding = ViewfinderView.portraitFrameTop;
        } else {
            padding = ViewfinderView.landscapeFrameTop;
        }
        // Bottom edge of the scan frame, for example 72 px status bar + 200 px frame top + 675 px
        // frame = 947, to which the 14dp spacing is added.
        int topMargin = statusBar + padding + frameSize;
        int spacing = App.instance.getResources().getDimensionPixelOffset(DimenResources.size_14dp);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) helper.hintView.getLayoutParams();
        layoutParams.topMargin = topMargin + spacing;
        helper.hintView.setLayoutParams(layoutParams);
    }

    /**
     * Creates and wires a new CameraManager, but only when the camera is marked opened and
     * cameraState is 1 or 5; any other state returns without change.
     */
    public static void startDecoding(CaptureHelper helper) {
        if (!helper.cameraOpened) return;
        MathUtils.checkState(helper.cameraState);
        if (helper.cameraState != 1) {
            if (helper.cameraState != 5) return;
        }
        // The state moves to 2 before the manager is built, so a second call in a row returns
        // early instead of building another manager.
        helper.cameraState = 2;
        helper.cameraManager = new CameraManager(App.instance);
        helper.cameraManager.portraitMode = helper.portrait;
        helper.cameraManager.initialZoom = helper.initialZoom;
        // With no scanFragment the manager gets no torch listener and torch changes go unreported.
        if (helper.scanFragment != null) {
            helper.cameraManager.torchListener = helper.scanFragment;
        }

        helper.cameraManager.cameraStateListener = new CameraStateListener(helper);
        helper.autoFocusTask = new ActionTask(18, helper);
        helper.timeoutTask = new AppDatabase(29, helper);
    }

    /**
     * Euclidean distance between pointers 0 and 1; the event must carry at least two pointers.
     */
    public static float pointerSpacing(MotionEvent event) {
        float deltaX = event.getX(0) - event.getX(1);
        float deltaY = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(deltaY * deltaY + deltaX * deltaX);
    }

    /**
     * Converts a screen point into a square of side ratio * 160, centred on the point, in the
     * camera's focus-area space, where both axes run from -1000 to 1000.
     */
    public static Rect toFocusRect(float relativeSize, float baseSize, float ratio, Camera.Size previewSize) {
        int areaSize = Float.valueOf(ratio * BASE_RATIO).intValue();
        float swapX = relativeSize;
        float swapY = baseSize;
        // For a landscape preview size the two inputs swap; the vertical result is always flipped
        // by the (1 - ...) term. For example, a 1920x1080 preview and point (540, 960) give left =
        // 960/1920*2000-1000 = 0 and top = (1-540/1080)*2000-1000 = 0, so ratio 1 yields (-80,
        // -80, 80, 80).
        if (previewSize.width > previewSize.height) {
            swapX = baseSize;
            swapY = relativeSize;
        }
        float left = ((swapX * 1.0f) / previewSize.width) * 2000.0f - 1000.0f;
        float top = (1.0f - ((swapY * 1.0f) / previewSize.height)) * 2000.0f - 1000.0f;

        int halfSize = areaSize / 2;
        // Each edge is clamped on its own, so near a border the square shrinks instead of
        // shifting: a centre at 990 gives edges 910 and 1000.
        int intLeft = (int) left - halfSize;
        if (intLeft > 1000) intLeft = 1000;
        else if (intLeft < -1000) intLeft = -1000;

        int intTop = (int) top - halfSize;
        if (intTop > 1000) intTop = 1000;
        else if (intTop < -1000) intTop = -1000;

        int intRight = (int) left + halfSize;
        if (intRight > 1000) intRight = 1000;
        else if (intRight < -1000) intRight = -1000;

        int intBottom = (int) top + halfSize;
        if (intBottom > 1000) intBottom = 1000;
        else if (intBottom < -1000) intBottom = -1000;

        RectF rectF = new RectF(intLeft, intTop, intRight, intBottom);
        return new Rect(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom));
    }

    /**
     * Steps the zoom by maxZoom * ratio, at least 1, clamped to 0..maxZoom. For example, maxZoom
     * 60 and ratio 0.05 give a step of 3, so zooming in from 58 lands on 60.
     */
    public final void adjustZoom(boolean zoomIn, Camera camera, float ratio) {
        // Any exception from the camera parameters is swallowed, so a failed call leaves the zoom
        // as it was and zoomFragment is not told.
        try {
            Camera.Parameters params = camera.getParameters();
            if (params.isZoomSupported()) {
                int maxZoom = params.getMaxZoom();
                int step = (int) (maxZoom * ratio);
                if (step < 1) {
                    step = 1;
                }

                int currentZoom = params.getZoom();
                int newZoom = currentZoom;

                // At a limit the zoom stays the same but is still written back and reported to
                // zoomFragment.
                if (zoomIn && currentZoom < maxZoom) {
                    newZoom = currentZoom + step;
                    if (newZoom > maxZoom) {
                        newZoom = maxZoom;
                    }
                } else if (!zoomIn && currentZoom > 0) {
                    newZoom = currentZoom - step;
                    if (newZoom < 0) {
                        newZoom = 0;
                    }
                }

                params.setZoom(newZoom);
                camera.setParameters(params);
                if (zoomFragment != null) {
                    zoomFragment.onZoomChanged(newZoom);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Undoes what resume set up, and does nothing when there is no scan session.
     */
    public final void release() {
        if (scanSession != null) {
            // Pause battery receiver
            final BatteryStatusReceiver receiver = batteryReceiverHolder;
            // Locking the receiver keeps pause, unregister and the flag update together relative
            // to the matching block in resume.
            synchronized (receiver) {
                receiver.pause();
                // The flag stops a second release from unregistering a receiver already removed,
                // which unregisterReceiver rejects with an exception.
                if (receiver.receiverRegistered) {
                    receiver.activity.unregisterReceiver(receiver.receiver);
                    receiver.receiverRegistered = false;
                }
            }

            // Close scan session
            scanSession.close();

            // Stop light sensor
            if (lightSensorListener.sensor != null) {
                // A non-null sensor means resume registered the listener; clearing it afterwards
                // keeps a later release from unregistering again.
                SensorManager sensorManager = (SensorManager) App.instance.getSystemService(
                        "sensor");
                sensorManager.unregisterListener(lightSensorListener);
                lightSensorListener.sensor = null;
            }
        }
    }

    public final void resume() {
        // This runs even without a scan session.
        surfaceView.setVisibility(View.VISIBLE);
        if (scanSession != null) {
            scanSession.updatePreferences();

            // Resume battery receiver
            BatteryStatusReceiver pausedReceiver = batteryReceiverHolder;
            synchronized (pausedReceiver) {
                // Registering only when the flag is clear keeps repeated resumes from adding the
                // receiver twice; the receiver is resumed either way.
                if (!pausedReceiver.receiverRegistered) {
                    FragmentActivity ctx = pausedReceiver.activity;
                    BroadcastReceiver receiver = pausedReceiver.receiver;
                    IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
                    // From API 33 the receiver is registered with an export flag.
                    if (Build.VERSION.SDK_INT >= 33) {
                        ctx.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        ctx.registerReceiver(receiver, filter);
                    }
                    pausedReceiver.receiverRegistered = true;
                }
                pausedReceiver.resume();
            }

            // Start light sensor
            ProximitySensorListener lightListener = lightSensorListener;
            SensorManager sensorManager = (SensorManager) App.instance.getSystemService("sensor");
            // Type 5 is Sensor.TYPE_LIGHT and rate 3 is SENSOR_DELAY_NORMAL; on a device without a
            // light sensor the field stays null, so release skips unregistering.
            Sensor lightSensor = sensorManager.getDefaultSensor(5);
            lightListener.sensor = lightSensor;
            if (lightSensor != null) {
                sensorManager.registerListener(lightListener, lightSensor, 3);
            }
            // Restarted on every resume that has a scan session.
            sessionStartTime = System.currentTimeMillis();
        }
    }

    /**
     * Two or more pointers drive pinch zoom, and a single pointer can trigger tap-to-focus;
     * nothing happens until the camera is opened, previewing and held by an open CameraManager.
     */
    public final void handleTouch(MotionEvent event) {
        if (!cameraOpened || !previewStarted || cameraManager == null) {
            return;
        }
        CameraManager manager = cameraManager;
        if (!manager.isOpen()) {
            return;
        }

        Camera camera = cameraManager.openCamera.camera;
        Rect focusRect;
        Rect meteringRect;
        if (event.getPointerCount() > 1) {
            // Masking removes the pointer-index bits; 2 is ACTION_MOVE, and 5 is
            // ACTION_POINTER_DOWN, which sets the baseline spacing.
            int action = event.getAction() & 0xff;
            if (action != 2) {
                if (action == 5) {
                    lastPinchDistance = pointerSpacing(event);
                    isZooming = false;
                }
            } else {
                float newDistance = pointerSpacing(event);
                double diff = Math.abs(newDistance - lastPinchDistance);
                // The change in spacing is scaled by the diagonal of a maxPreviewSide square. For
                // example, side 1080 gives a diagonal of about 1527, so a 76 px spread gives a
                // ratio near 0.05, which is a step of 3 when maxZoom is 60.
                float step = (float) (diff / Math.sqrt(maxPreviewSide * maxPreviewSide * 2));

                // Changes within 1 px are ignored, so small finger jitter does not zoom.
                if (newDistance > lastPinchDistance + 1.0f) {
                    adjustZoom(true, camera, step);
                    isZooming = true;
                } else if (newDistance < lastPinchDistance - 1.0f) {
                    adjustZoom(false, camera, step);
                    isZooming = true;
                }
                lastPinchDistance = newDistance;
            }

            int finalAction = event.getAction() & 0xff;
            // 3, 4, 1 and 6 are ACTION_CANCEL, ACTION_OUTSIDE, ACTION_UP and ACTION_POINTER_UP,
            // and any of them ends the zoom gesture.
            if (finalAction == 3 || finalAction == 4 || finalAction == 1 || finalAction == 6) {
                if (isZooming) {
                    isZooming = false;
                }
            }
        } else {
            // Unmasked here: 0 is ACTION_DOWN, 1 is ACTION_UP, and every other single-pointer
            // action is ignored.
            int action = event.getAction();
            if (action != 0) {
                if (action != 1) {
                    return;
                }

                long currentTime = System.currentTimeMillis();
                float touchX = event.getX();
                float touchY = event.getY();

                // A tap is an up within 50 px of the down on both axes and less than 1000 ms after
                // it; anything else is ignored.
                if (Math.abs(touchDownX - touchX) < 50.0f
                        && Math.abs(touchDownY - touchY) < 50.0f
                        && currentTime - touchDownTime < 1000) {
                    // Stores the raw screen point and the time of the tap on the viewfinder.
                    viewfinder.focusX = event.getRawX();
                    viewfinder.focusY = event.getRawY();
                    viewfinder.focusTime = System.currentTimeMillis();
                    long focusStartTime = System.currentTimeMillis();
                    // Any running focus is cancelled and old areas are cleared before new ones are
                    // built; a failure here is only logged and the tap still goes on.
                    camera.cancelAutoFocus();
                    Camera.Parameters params = camera.getParameters();
                    params.setFocusAreas(null);
                    params.setMeteringAreas(null);
                    try {
                        camera.setParameters(params);
                    } catch (Exception e) {
                        Log.e("CaptureHelper", "failed to set parameters.\n" + e);
                    }

                    params = camera.getParameters();
                    Camera.Size previewSize = params.getPreviewSize();
                    // From the raw screen point this builds a focus square of side 160 and a
                    // metering square of side 240, both weighted 600.
                    focusRect = toFocusRect(event.getRawX(), event.getRawY(), FOCUS_NORMAL_RATIO,
                            previewSize);
                    meteringRect = toFocusRect(event.getRawX(), event.getRawY(), FOCUS_BOLD_RATIO,
                            previewSize);

                    // Each kind of area is set only when the device reports support for at least
                    // one.
                    if (params.getMaxNumFocusAreas() > 0) {
                        ArrayList<Camera.Area> focusAreas = new ArrayList<>();
                        focusAreas.add(new Camera.Area(focusRect, FOCUS_BOLD_WEIGHT));
                        params.setFocusAreas(focusAreas);
                    }

                    if (params.getMaxNumMeteringAreas() > 0) {
                        ArrayList<Camera.Area> meteringAreas = new ArrayList<>();
                        meteringAreas.add(new Camera.Area(meteringRect, FOCUS_BOLD_WEIGHT));
                        params.setMeteringAreas(meteringAreas);
                    }

                    if (savedFocusMode == null) {
                        savedFocusMode = params.getFocusMode();
                    }

                    // Macro is chosen only when the device lists it; otherwise the current focus
                    // mode stays.
                    if (params.getSupportedFocusModes().contains("macro")) {
                        params.setFocusMode("macro");
                    }
                    camera.setParameters(params);
                    // Focus runs with the new areas, and the result goes to AutoFocusListener.
                    camera.autoFocus(new AutoFocusListener(this));
                }
            } else {
                touchDownTime = System.currentTimeMillis();
                touchDownX = event.getX();
                touchDownY = event.getY();
            }
        }
    }

    /**
     * Switches the flash only when a camera is open and the requested state differs from the
     * current one; the whole change runs under the manager's lock.
     */
    public final void setTorch(boolean enable) {
        CameraManager manager = cameraManager;
        if (manager != null) {
            synchronized (manager) {
                OpenCamera holder = manager.openCamera;
                if (holder != null && enable != CameraConfigurator.getFlashMode(holder.camera)) {
                    AutoFocusHelper focusHelper = manager.autoFocusHelper;
                    // A running AutoFocusHelper is stopped around the parameter change and
                    // replaced afterwards by a new one on the same camera; none is started if none
                    // was running.
                    boolean wasFocusing = focusHelper != null;
                    if (wasFocusing) {
                        focusHelper.stop();
                        manager.autoFocusHelper = null;
                    }
                    Camera camera = holder.camera;
                    Camera.Parameters parameters = camera.getParameters();
                    CameraConfigurator.applyFlashAndExposure(parameters, enable, false);
                    camera.setParameters(parameters);
                    if (wasFocusing) {
                        manager.autoFocusHelper = new AutoFocusHelper(holder.camera);
                        manager.autoFocusHelper.start();
                    }
                    // The listener hears the new state only after the parameters have been
                    // applied.
                    TorchListener listener = manager.torchListener;
                    if (listener != null) {
                        listener.onTorchChanged(enable);
                    }
                }
            }
        }
    }

    /**
     * Sets an absolute zoom clamped to 0..maxZoom; with maxZoom 60, 80 becomes 60 and -5 becomes
     * 0. Unlike adjustZoom it does not notify zoomFragment, and parameter errors are dropped.
     */
    public final void setZoomLevel(int level) {
        if (cameraOpened && previewStarted) {
            CameraManager manager = cameraManager;
            if (manager != null && manager.isOpen()) {
                Camera camera2 = cameraManager.openCamera.camera;
                try {
                    Camera.Parameters parameters2 = camera2.getParameters();
                    if (parameters2.isZoomSupported()) {
                        int maxZoom2 = parameters2.getMaxZoom();
                        int newZoom = level;
                        if (newZoom > maxZoom2) {
                            newZoom = maxZoom2;
                        }
                        if (newZoom < 0) {
                            newZoom = 0;
                        }
                        parameters2.setZoom(newZoom);
                        camera2.setParameters(parameters2);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // The flag is set before the task is posted; with no cameraHandler the flag changes but no
        // task runs.
        surfaceReady = true;
        MathUtils.checkState(cameraState);
        if (cameraHandler != null) {
            cameraHandler.post(previewReadyTask);
        }

    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // Mirrors surfaceCreated: the flag is cleared, then focusTask is posted if a handler
        // exists.
        surfaceReady = false;
        MathUtils.checkState(cameraState);
        if (cameraHandler != null) {
            cameraHandler.post(focusTask);
        }
    }
}
