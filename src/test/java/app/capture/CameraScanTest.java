/*
 * Runs the live camera scan under Robolectric: each test sets the beep and vibrate preferences,
 * opens the Scan tab of MainActivity, and fires the fake surface callbacks so CaptureHelper opens
 * the shadow camera and starts the preview. It then hands built NV21 frames to the camera's
 * preview callback. Decoding runs on DecodeThread, so results arrive later; waitFor alternates
 * main-looper time with real sleeps until a condition holds or five seconds pass. openScanTab
 * fills the shared fields activity, fragment, helper, camera and size, and the helpers frame, qr,
 * scanned and surface read them, so every test calls it first.
 */
package app.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Looper;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.View;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.activity.MainActivity;
import com.cyveria.qrcode.activity.ScanResultActivity;
import com.cyveria.qrcode.fragment.ScanFragment;
import com.cyveria.qrcode.model.History;
import com.cyveria.qrcode.qr.camera.FrontLightMode;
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
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ids.ViewIds;
import app.settings.AppPreferences;

/**
 * The camera scan from the app's start: MainActivity's Scan tab asks for the camera, the surface
 * comes (the device's event), the camera (Robolectric's) opens and previews, and a preview frame
 * goes through DecodeThread/DecodeHandler (DispatchTask 17, zxing) to the CaptureHandler, which
 * beeps/vibrates per the settings and opens ScanResultActivity. A blank frame asks for the next.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraScanTest {
    private MainActivity activity;
    private ScanFragment fragment;
    private CaptureHelper helper;
    private Camera camera;
    /**
     * The preview size chosen by the camera configurator; frame and qr size their data from it, so
     * it is read only after the preview has started.
     */
    private Point size;

    @Before
    public void setUp() {
        // Registers one back-facing camera with id 0 and a sensor orientation of 90 in
        // ShadowCamera, so the scan screen has a camera to open.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        // Granting CAMERA up front keeps the Scan tab from stopping at the permission request.
        shadowOf(App.instance).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        // ShadowCamera's camera info is set through static calls, so it is cleared here to let
        // each test start from the single camera its setUp adds.
        ShadowCamera.clearCameraInfo();
    }

    /** Sets beep and vibrate as the settings screen does, then opens the Scan tab until previewing. */
    private void openScanTab(boolean beep, boolean vibrate) {
        // BeepManager reads the preferences of the first App of the process (a static); under
        // Robolectric each test has its own App, so both get the settings.
        for (AppPreferences prefs : new AppPreferences[]{App.instance.userPrefs, BeepManager.settings}) {
            prefs.setPlayBeep(beep);
            prefs.setVibrate(vibrate);
        }
        // Starts MainActivity with the extra the app's start passes; setup() runs it through
        // create, start and resume.
        Intent intent = new Intent(App.instance, MainActivity.class);
        intent.putExtra("from", "splash");
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // group_3rd is the Scan tab; idling the looper lets the fragment switch and the camera
        // open run before the fragment is fetched.
        activity.findViewById(ViewIds.group_3rd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fragment = activity.getScanFragment();
        helper = fragment.captureHelper;
        // The camera opens when the tab is shown, before any surface exists; the preview only
        // starts after surfaceCreated below.
        assertTrue(helper.cameraOpened);
        surface(true);
        // Polls rather than asserting at once, because the scan callback is created and advanced
        // after the surface arrives; the camera and preview size are read only after this wait.
        waitFor(() -> helper.scanCallback != null && helper.scanCallback.state == 1);
        camera = helper.cameraManager.openCamera.camera;
        assertTrue(shadowOf(camera).isPreviewing());
        // The size the decoder receives, so every frame built later has exactly width * height * 3
        // / 2 bytes.
        size = (Point) helper.cameraManager.configurator.bestPreviewSize;
    }

    /**
     * Polls for up to five seconds: each round runs 50 ms of main-looper time, for posted and
     * delayed messages, then sleeps 20 ms of real time so the decode thread can progress. On
     * timeout it returns without failing, and the assertion that follows reports the failure.
     */
    private void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** A grey NV21 frame of the preview size: white, with the matrix drawn dark in the middle. */
    private byte[] frame(BitMatrix matrix) {
        int width = size.x;
        int height = size.y;
        // NV21 is a full-size luminance plane followed by a half-size interleaved chroma plane:
        // for 640x480 that is 307200 + 153600 = 460800 bytes. Only the first width * height bytes
        // are drawn on below.
        byte[] data = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(data, (byte) 0xFF);
        // A null matrix gives the blank frame that tests the no-result path.
        if (matrix == null) {
            return data;
        }
        // The picture the decoder sees: turned a quarter when DecodeHandler rotates portrait frames.
        boolean turn = helper.scanCallback.decodeThread.getHandler().portrait;
        // When turned, the decoder's picture is height wide and width tall, so centering uses the
        // swapped sides. For a 640x480 frame and a 360-pixel matrix, left = (480 - 360) / 2 = 60
        // and top = (640 - 360) / 2 = 140.
        int seenWidth = turn ? height : width;
        int seenHeight = turn ? width : height;
        int left = (seenWidth - matrix.getWidth()) / 2;
        int top = (seenHeight - matrix.getHeight()) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Maps each raw pixel to the point the decoder sees: with the turn, raw (x, y)
                // lands at seen column height - 1 - y and seen row x. The offsets then move it
                // into matrix coordinates; without the turn only the offsets apply.
                int mx = (turn ? height - 1 - y : x) - left;
                int my = (turn ? x : y) - top;
                if (mx >= 0 && my >= 0 && mx < matrix.getWidth() && my < matrix.getHeight() && matrix.get(mx, my)) {
                    // Dark modules set the luminance byte to 0; the chroma plane stays at 0xFF.
                    data[y * width + x] = 0;
                }
            }
        }
        return data;
    }

    private BitMatrix qr(String text) throws Exception {
        // Three quarters of the shorter side leaves a white margin whichever way the frame is
        // turned: a 480-pixel short side gives a 360x360 code.
        int side = Math.min(size.x, size.y) * 3 / 4;
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
    }

    /** The result screen the scan opened, or null. */
    private History scanned() {
        // Waits for any started activity, then takes it off the queue; null means nothing started
        // within the wait.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        assertEquals(ScanResultActivity.class.getName(), next.getComponent().getClassName());
        // The decoded result reaches ScanResultActivity as the parcelable "history" extra.
        return next.getParcelableExtra("history");
    }

    private boolean vibrating() {
        return shadowOf((Vibrator) App.instance.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    @Test
    public void qrFrameOpensTheResultWithoutBeepOrVibrateWhenTheyAreOff() throws Exception {
        openScanTab(false, false);
        // Delivers one frame to the preview callback the app registered on the camera.
        shadowOf(camera).invokePreviewCallback(frame(qr("hello scan")));
        History history = scanned();
        assertEquals("hello scan", history.getRawText());
        assertEquals(BarcodeFormat.QR_CODE.name(), history.getFormat());
        assertFalse(vibrating());
        // With beep off, the scan session holds no media player.
        assertNull(helper.scanSession.mediaPlayer);
    }

    @Test
    public void barcodeFrameOpensTheResultAndVibratesWhenOn() throws Exception {
        openScanTab(false, true);
        // The barcode is 20 pixels narrower than the short side and 60 tall, so it fits whichever
        // way frame turns the picture.
        int barWidth = Math.min(size.x, size.y) - 20;
        shadowOf(camera).invokePreviewCallback(frame(new Code128Writer().encode("12345678", BarcodeFormat.CODE_128, barWidth, 60)));
        History history = scanned();
        assertEquals("12345678", history.getRawText());
        assertEquals(BarcodeFormat.CODE_128.name(), history.getFormat());
        assertTrue(vibrating());
    }

    @Test
    public void blankFrameAsksForTheNextFrame() throws Exception {
        openScanTab(false, false);
        shadowOf(camera).invokePreviewCallback(frame(null));
        // A frame reaches the decoder only when one was asked for: the code frame, offered until
        // it is taken, is decoded only if the blank one led to the next request.
        byte[] code = frame(qr("after blank"));
        // Each round offers the same code frame again until the result screen starts, since a
        // frame offered while no request is pending is dropped.
        waitFor(() -> {
            shadowOf(camera).invokePreviewCallback(code);
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        assertEquals("after blank", scanned().getRawText());
    }

    @Test
    public void flashAndZoomButtonsChangeTheCamera() throws Exception {
        openScanTab(false, false);
        // Declares torch support and a zoom range of 0 to 30 on the camera before the buttons read
        // its parameters.
        Camera.Parameters parameters = camera.getParameters();
        shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", "30");
        parameters.setZoom(0);
        camera.setParameters(parameters);

        fragment.torchButton.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        fragment.torchButton.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());

        // The assertions fix the scale: progress 50 yields zoom 30, and one zoom-out click lowers
        // it by 3, to 27.
        fragment.zoomSeekBar.setProgress(50);
        assertEquals(30, camera.getParameters().getZoom());
        fragment.btnZoomOut.performClick();
        assertEquals(27, camera.getParameters().getZoom());

        // Front light on in the settings: the camera, opened again with the next surface, lights.
        FrontLightMode.Companion.put(FrontLightMode.ON);
        surface(false);
        // Waiting until openCamera is null makes sure the surfaceCreated below reopens the camera
        // and configures it afresh, this time with the front-light setting.
        waitFor(() -> helper.cameraManager.openCamera == null);
        surface(true);
        waitFor(() -> helper.cameraManager.previewing);
        // A new Camera object from the reopen, so its flash mode comes from the configuration
        // rather than from the torch clicks above.
        Camera again = helper.cameraManager.openCamera.camera;
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, again.getParameters().getFlashMode());
    }

    /** The device's surface events: created or destroyed. */
    private void surface(boolean created) {
        // Calls every callback registered on the fake holder directly, as the system would,
        // passing the view's own holder.
        SurfaceHolder holder = fragment.surfaceView.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(fragment.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            if (created) {
                callback.surfaceCreated(holder);
            } else {
                callback.surfaceDestroyed(holder);
            }
        }
    }

    @Test
    public void hintsTurnWhilePreviewingAndTheSurfaceGoingReleasesTheCamera() {
        openScanTab(false, false);
        // The hints rotate in this order; the index arithmetic below wraps from the last back to
        // the first.
        java.util.List<String> hints = java.util.Arrays.asList(helper.infoText, helper.titleText, helper.subtitleText);
        // Five seconds of looper time lets the hint appear and show its first text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, fragment.scanHint.getVisibility());
        String first = fragment.scanHint.getText().toString();
        // Three seconds later the next hint is expected: if the first was at index 2, (2 + 1) % 3
        // = 0 wraps to infoText.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        String second = fragment.scanHint.getText().toString();
        assertEquals(hints.get((hints.indexOf(first) + 1) % 3), second);

        // Destroying the surface must release the camera and stop the rotation, so three more
        // seconds leave the hint text unchanged.
        surface(false);
        waitFor(() -> helper.cameraManager.openCamera == null);
        assertNull(helper.cameraManager.openCamera);
        assertTrue(shadowOf(camera).isReleased());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(second, fragment.scanHint.getText().toString());
    }
}
