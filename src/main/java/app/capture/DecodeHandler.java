/*
 * Handles messages on the decode thread's looper. A decode message is copied and handed with this
 * handler to a DispatchTask on the App executor, so decoding runs off this looper. A quit message
 * stops the looper and a stop message sets decodeStopped. buildLuminanceSource turns a camera
 * frame into a ZXing source, rotating it when asked. After quit, running stays false and any
 * message still delivered is ignored.
 */
package app.capture;

import android.app.Activity;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Display;
import android.view.WindowManager;

import app.ids.ViewIds;
import app.keys.DispatchTask;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.cyveria.qrcode.App;

import java.util.EnumMap;

import camera.CameraManager;

public final class DecodeHandler extends Handler {

    public final boolean portrait;
    public final MultiFormatReader reader;
    public boolean running = true;
    public boolean decodeStopped = false;
    public final CaptureHandler scanCallback;
    public final Activity activity;
    public final CameraManager cameraManager;
    public long lastDecodeTime;

    /**
     * The reader keeps the given hints for every decode; portrait is fixed here from whether the
     * default display is taller than wide.
     */
    public DecodeHandler(Activity activity, CameraManager cameraManager, CaptureHandler callback, EnumMap hints) {
        reader = new MultiFormatReader();
        reader.setHints(hints);
        this.activity = activity;
        this.cameraManager = cameraManager;
        this.scanCallback = callback;
        Display display = ((WindowManager) activity.getSystemService("window")).getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        portrait = screenSize.x < screenSize.y;
    }

    /**
     * Wraps a frame as a ZXing luminance source, optionally rotated 90 degrees clockwise with
     * width and height swapped. Pixel (x, y) moves to x * height + (height - 1 - y); with width 4
     * and height 2, (0, 0) goes to 1 and (3, 1) goes to 6. Only the first width * height bytes
     * move, and the rest of the copy stays zero.
     */
    public final PlanarYUVLuminanceSource buildLuminanceSource(byte[] scanData, int width, int height, boolean rotateScan) {
        CameraManager manager = cameraManager;
        PlanarYUVLuminanceSource source;
        if (rotateScan) {
            byte[] rotated = new byte[scanData.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int dest = x * height + height - y - 1;
                    if (dest < scanData.length) {
                        int src = y * width + x;
                        if (src < scanData.length) {
                            rotated[dest] = scanData[src];
                        }
                    }
                }
            }
            source = manager.createLuminanceSource(height, width, rotated);
        } else {
            source = manager.createLuminanceSource(width, height, scanData);
        }
        return source;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message != null && running) {
            if (message.what == ViewIds.decode) {
                decodeStopped = false;

                // Capture the frame data from message
                Message captured = new Message();
                captured.obj = message.obj;
                captured.arg1 = message.arg1;
                captured.arg2 = message.arg2;

                // Dispatch to the app executor for async decoding
                App app = App.instance;
                DispatchTask task = new DispatchTask(this, 17, captured);
                app.execute(task);
            } else if (message.what == ViewIds.quit) {
                running = false;
                Looper looper = Looper.myLooper();
                looper.quit();
            } else if (message.what == ViewIds.stop) {
                decodeStopped = true;
            }
        }
    }
}
