package app.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Looper;
import android.os.Vibrator;
import android.view.SurfaceView;

import androidx.fragment.app.FragmentActivity;

import com.cyveria.qrcode.App;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;

import app.settings.AppPreferences;
import capture.BatteryStatusReceiver;

/**
 * The camera scan pipeline on Robolectric's camera: CameraManager opens and previews the camera,
 * a preview frame goes through DecodeThread/DecodeHandler (DispatchTask 17, zxing) to the
 * CaptureHandler, which beeps/vibrates per the settings and delivers the text (here to the
 * calling activity as "SCAN_RESULT", since no host fragment is set). A blank frame asks for the
 * next frame.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraScanTest {
    private FragmentActivity activity;
    private CaptureHelper helper;
    private CaptureHandler handler;
    private Camera camera;
    private Point size;

    private void setUp(boolean beep, boolean vibrate) throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        if (app.userPrefs == null) {
            app.userPrefs = new AppPreferences(app.getSharedPreferences("settings", Context.MODE_PRIVATE));
        }
        // BeepManager keeps the preferences of the first App it saw in a static (one App per
        // process in the app; one per test here), so both get the settings.
        for (AppPreferences prefs : new AppPreferences[]{app.userPrefs, BeepManager.settings}) {
            prefs.playBeepPref.setValue(prefs, AppPreferences.delegatedProperties[12], beep);
            prefs.vibratePref.setValue(prefs, AppPreferences.delegatedProperties[13], vibrate);
        }

        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);

        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        helper = new CaptureHelper();
        helper.activity = activity;
        helper.cameraState = 1;
        helper.cameraOpened = true;
        helper.previewStarted = true;
        helper.batteryReceiverHolder = new BatteryStatusReceiver(activity);
        helper.scanSession = new BeepManager(activity);
        CaptureHelper.startDecoding(helper);
        assertEquals(2, helper.cameraState);

        helper.cameraManager.openDriver(new SurfaceView(activity).getHolder());
        assertTrue(helper.cameraManager.isOpen());
        handler = new CaptureHandler(activity, null, helper.autoFocusTask, helper.timeoutTask, helper.cameraManager);
        helper.scanCallback = handler;
        handler.startScanning();
        shadowOf(Looper.getMainLooper()).idle();
        handler.restartPreview();
        camera = helper.cameraManager.openCamera.d;
        assertTrue(shadowOf(camera).isPreviewing());
        size = (Point) helper.cameraManager.configurator.bestPreviewSize;
    }

    @After
    public void tearDown() {
        ShadowCamera.clearCameraInfo();
        if (handler != null) {
            handler.decodeThread.getHandler().getLooper().quit();
        }
    }

    /** A grey NV21 frame of the preview size: white, with the matrix drawn dark in the middle. */
    private byte[] frame(BitMatrix matrix, boolean turnForPortrait) {
        int width = size.x;
        int height = size.y;
        byte[] data = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(data, (byte) 0xFF);
        if (matrix == null) {
            return data;
        }
        boolean turn = turnForPortrait && handler.decodeThread.getHandler().portrait;
        // The picture the decoder sees: turned a quarter when DecodeHandler rotates portrait frames.
        int seenWidth = turn ? height : width;
        int seenHeight = turn ? width : height;
        int left = (seenWidth - matrix.getWidth()) / 2;
        int top = (seenHeight - matrix.getHeight()) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int sx = turn ? height - 1 - y : x;
                int sy = turn ? x : y;
                int mx = sx - left;
                int my = sy - top;
                if (mx >= 0 && my >= 0 && mx < matrix.getWidth() && my < matrix.getHeight() && matrix.get(mx, my)) {
                    data[y * width + x] = 0;
                }
            }
        }
        return data;
    }

    private void waitForFinish(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private String scanResult() {
        Intent data = shadowOf((Activity) activity).getResultIntent();
        return data == null ? null : data.getStringExtra("SCAN_RESULT");
    }

    @Test
    public void qrFrameIsDecodedAndDelivered() throws Exception {
        setUp(false, false);
        int side = Math.min(size.x, size.y) * 3 / 4;
        shadowOf(camera).invokePreviewCallback(frame(new QRCodeWriter().encode("hello scan", BarcodeFormat.QR_CODE, side, side), false));
        waitForFinish(5000);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf((Activity) activity).getResultCode());
        assertEquals("hello scan", scanResult());
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertFalse(shadowOf(vibrator).isVibrating());
        assertFalse(helper.scanSession.playBeep);
    }

    @Test
    public void barcodeFrameIsDecoded() throws Exception {
        setUp(false, false);
        int barWidth = Math.min(size.x, size.y) - 20;
        BitMatrix bars = new Code128Writer().encode("12345678", BarcodeFormat.CODE_128, barWidth, 60);
        shadowOf(camera).invokePreviewCallback(frame(bars, true));
        waitForFinish(5000);
        assertEquals("12345678", scanResult());
    }

    @Test
    public void blankFrameAsksForTheNextFrame() throws Exception {
        setUp(false, false);
        shadowOf(camera).invokePreviewCallback(frame(null, false));
        waitForFinish(1500);
        assertFalse(activity.isFinishing());
        assertNull(scanResult());
        assertEquals(1, handler.state);
        // The next frame was requested: a code in it is decoded.
        int side = Math.min(size.x, size.y) * 3 / 4;
        shadowOf(camera).invokePreviewCallback(frame(new QRCodeWriter().encode("after blank", BarcodeFormat.QR_CODE, side, side), false));
        waitForFinish(5000);
        assertEquals("after blank", scanResult());
    }

    @Test
    public void vibratesWhenTheSettingIsOn() throws Exception {
        setUp(false, true);
        assertTrue(helper.scanSession.vibrate);
        int side = Math.min(size.x, size.y) * 3 / 4;
        shadowOf(camera).invokePreviewCallback(frame(new QRCodeWriter().encode("buzz", BarcodeFormat.QR_CODE, side, side), false));
        waitForFinish(5000);
        assertEquals("buzz", scanResult());
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void torchAndZoomChangeTheCameraParameters() throws Exception {
        setUp(false, false);
        Camera.Parameters parameters = camera.getParameters();
        shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", "30");
        parameters.setZoom(0);
        camera.setParameters(parameters);

        helper.setTorch(true);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        helper.setTorch(false);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());

        helper.setZoomLevel(50);
        assertEquals(30, camera.getParameters().getZoom());
        helper.adjustZoom(false, camera, 0.1f);
        assertEquals(27, camera.getParameters().getZoom());
    }

    @Test
    public void stopReleasesTheCamera() throws Exception {
        setUp(false, false);
        assertNotNull(helper.cameraManager.openCamera);
        // Stop (ScanTask kind 3) releases the camera.
        helper.focusTask = new ScanTask(helper, 3);
        helper.cameraState = 3;
        helper.focusTask.run();
        assertEquals(4, helper.cameraState);
        assertNull(helper.cameraManager.openCamera);
        assertTrue(shadowOf(camera).isReleased());
    }
}
