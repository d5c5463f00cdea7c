/*
 * Builds ZXing decode hints from the user's format preferences, then runs a looper thread that
 * owns the DecodeHandler. The constructor fills the hints, run creates the handler on this thread,
 * and a one-count latch makes getHandler wait until that has happened.
 */
package app.capture;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;

import app.settings.AppPreferences;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.cyveria.qrcode.App;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.concurrent.CountDownLatch;

import camera.CameraManager;

public final class DecodeThread extends Thread {

    public final Activity activity;
    public final CameraManager cameraManager;
    public final CaptureHandler scanCallback;
    public final EnumMap hints;
    public final CountDownLatch handlerReady;
    public DecodeHandler handler;

    public DecodeThread(Activity activity, CameraManager cameraManager, CaptureHandler callback, ResultPointCallback imageCallback) {
        AppPreferences userPrefs = App.instance.userPrefs;
        this.activity = activity;
        this.cameraManager = cameraManager;
        this.scanCallback = callback;
        // Released in run once the handler exists.
        handlerReady = new CountDownLatch(1);
        hints = new EnumMap(DecodeHintType.class);

        PreferenceManager.getDefaultSharedPreferences(App.instance);
        // Starts empty, and each enabled preference adds its group; with every preference off the
        // hint holds an empty set.
        Collection formats = EnumSet.noneOf(BarcodeFormat.class);

        // Product barcodes
        if ((Boolean) userPrefs.decodeProductPref.getValue(userPrefs, AppPreferences.delegatedProperties[5])) {
            formats.addAll(BarcodeFormats.PRODUCT_FORMATS);
        }

        // Industrial barcodes
        if ((Boolean) userPrefs.decodeIndustrialPref.getValue(userPrefs, AppPreferences.delegatedProperties[6])) {
            formats.addAll(BarcodeFormats.INDUSTRIAL_FORMATS);
        }

        // QR codes
        if ((Boolean) userPrefs.decodeQRPref.getValue(userPrefs, AppPreferences.delegatedProperties[7])) {
            formats.addAll(BarcodeFormats.QR_FORMATS);
        }

        // Data Matrix
        if ((Boolean) userPrefs.decodeDataMatrixPref.getValue(userPrefs, AppPreferences.delegatedProperties[8])) {
            formats.addAll(BarcodeFormats.DATA_MATRIX_FORMATS);
        }

        // Aztec
        if ((Boolean) userPrefs.decodeAztecPref.getValue(userPrefs, AppPreferences.delegatedProperties[9])) {
            formats.addAll(BarcodeFormats.AZTEC_FORMATS);
        }

        // PDF417
        if ((Boolean) userPrefs.decodePDF417Pref.getValue(userPrefs, AppPreferences.delegatedProperties[10])) {
            formats.addAll(BarcodeFormats.PDF417_FORMATS);
        }

        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        // Passes the callback to which the reader reports candidate result points.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, imageCallback);
    }

    /**
     * Blocks until run has created the handler; an interrupted wait is swallowed and the handler
     * may still be null.
     */
    public final DecodeHandler getHandler() {
        try {
            handlerReady.await();
        } catch (InterruptedException e) {
        }
        return handler;
    }

    @Override
    public final void run() {
        // prepare must come first because the handler binds to the looper of the thread that
        // creates it.
        Looper.prepare();
        EnumMap hints = this.hints;
        CameraManager manager = this.cameraManager;
        CaptureHandler callback = this.scanCallback;
        Activity activity = this.activity;
        DecodeHandler handler2 = new DecodeHandler(activity, manager, callback, hints);
        handler = handler2;
        CountDownLatch handlerReady = this.handlerReady;
        // Counting down only after the field is set lets waiting getHandler callers see the
        // handler.
        handlerReady.countDown();
        Looper.loop();
    }
}
