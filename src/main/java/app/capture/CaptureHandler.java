/*
 * Drives the scan loop on this Handler's thread: it asks CameraManager for a single preview frame
 * for the DecodeThread, then reacts to decode_succeeded, decode_failed and restart_preview
 * messages. state gates the loop: it is set to 1 before each frame request, to 2 when scanning
 * starts or a result is taken, and to 4 by ScanTask when the camera is stopped. On success it
 * stops the decode thread, beeps or vibrates through the helper's BeepManager, and hands the text
 * to the host fragment or returns it to the calling activity. When scanAgain is set, success and
 * failure only rearm a 500 ms decode_failed tick.
 */
package app.capture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;

import androidx.fragment.app.FragmentActivity;

import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.qr.ViewfinderView;

import java.util.ArrayList;

import action.ActionTask;
import camera.CameraManager;
import capture.ScanCallback;
import app.history.actions.CameraConfigurator;
import data.AppDatabase;
import delivery.ResultDelivery;
import app.ids.ViewIds;
import app.task.TaskRunnable;

public final class CaptureHandler extends Handler implements ResultPointCallback {
    public static final int INITIAL_STATE = 0;
    public final AppDatabase resultHandler;
    public final ViewfinderView viewfinder;
    public final DecodeThread decodeThread;
    public final FragmentActivity activity;
    public final CameraManager cameraManager;
    /**
     * Starts at 0, so neither restartPreview nor a restart_preview message requests a frame until
     * startScanning sets 2.
     */
    public int state;
    public boolean continuous;
    public boolean multiple;
    public boolean scanAgain;
    public final ActionTask scanCallback;

    public CaptureHandler(FragmentActivity fragmentActivity, ViewfinderView viewfinderView, ActionTask actionTask, AppDatabase appDatabase, CameraManager cameraManager) {
        this.activity = fragmentActivity;
        this.viewfinder = viewfinderView;
        this.scanCallback = actionTask;
        this.resultHandler = appDatabase;
        // The decode thread starts immediately, so its handler is ready before startScanning asks
        // the camera for frames.
        this.decodeThread = new DecodeThread(fragmentActivity, cameraManager, this, this);
        this.decodeThread.start();
        this.cameraManager = cameraManager;
    }

    public final void startScanning() {
        this.state = 2;
        try {
            this.cameraManager.startPreview();
            System.currentTimeMillis();
            // readyStage is reset only when the preview starts without throwing.
            CaptureHelper.readyStage = 0;
        } catch (Exception e) {
            AppDatabase appDatabase = this.resultHandler;
            if (appDatabase != null) {
                // A preview failure is reported to the database object if one was given; state
                // stays 2 either way.
                appDatabase.onCameraError();
            }
        }
        Activity activity = this.activity;
        if (activity != null) {
            // Task 11 is posted to the UI thread whether or not the preview started.
            activity.runOnUiThread(new TaskRunnable(11, this));
        }
    }

    public final void restartPreview() {
        int currentState = this.state;
        // Resumes only from 2 or 4; in state 1 a frame is already pending, so a second request is
        // skipped.
        if (currentState == 2 || currentState == 4) {
            this.state = 1;
            // Each request asks for one frame tagged decode; further frames are requested only
            // from the decode_failed or restart_preview paths.
            this.cameraManager.requestPreviewFrame(this.decodeThread.getHandler(), this.resultHandler, ViewIds.decode);
            ViewfinderView viewfinderView = this.viewfinder;
            if (viewfinderView != null) {
                viewfinderView.invalidate();
            }
        }
    }

    @Override
    public final void foundPossibleResultPoint(ResultPoint resultPoint) {
        if (this.viewfinder != null) {
            CameraConfigurator cameraConfigurator = this.cameraManager.configurator;
            Point screenSize = (Point) cameraConfigurator.screenResolution;
            Point previewSize = (Point) cameraConfigurator.previewSize;
            float scaledX;
            float scaledY;
            int offsetY;
            // on a portrait screen the preview's width and height are swapped
            if (screenSize.x < screenSize.y) {
                float scaleX = screenSize.x * 1.0f / previewSize.y;
                float scaleY = screenSize.y * 1.0f / previewSize.x;
                // E.g. a 1080×1920 portrait screen and a 1920×1080 preview give both scales 1, so
                // a point at (600, 1000) becomes (600 − 540, 1000 − 960) = (60, 40); the max and
                // min terms are integer-divided by 2 before use.
                scaledX = resultPoint.getX() * scaleX - Math.max(screenSize.x, previewSize.y) / 2;
                scaledY = resultPoint.getY() * scaleY;
                offsetY = Math.min(screenSize.y, previewSize.x) / 2;
            } else {
                float scaleX = screenSize.x * 1.0f / previewSize.x;
                float scaleY = screenSize.y * 1.0f / previewSize.y;
                scaledX = resultPoint.getX() * scaleX - Math.max(screenSize.x, previewSize.x) / 2;
                scaledY = resultPoint.getY() * scaleY;
                offsetY = Math.min(screenSize.y, previewSize.y) / 2;
            }
            ResultPoint scaledPoint = new ResultPoint(scaledX, scaledY - offsetY);
            ViewfinderView viewfinderView = this.viewfinder;
            if (viewfinderView.drawResultPoints) {
                ArrayList list = viewfinderView.possibleResultPoints;
                // Adding and trimming happen under the list's lock as one step, because the list
                // belongs to the viewfinder.
                synchronized (list) {
                    list.add(scaledPoint);
                    int size = list.size();
                    // Past 20 points the oldest are dropped, keeping the newest 10: a 21st add
                    // clears indices 0–10 and leaves 10.
                    if (size > 20) {
                        list.subList(0, size - 10).clear();
                    }
                }
            }
        }
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        if (what == ViewIds.restart_preview) {
            if (this.scanAgain) {
                // With scanAgain set, a restart requests no frame; it only arms decode_failed for
                // 500 ms later.
                sendEmptyMessageDelayed(ViewIds.decode_failed, 500L);
                ViewfinderView viewfinderView = this.viewfinder;
                if (viewfinderView != null) {
                    viewfinderView.invalidate();
                }
            } else {
                // Cancelling first stops a queued decode_failed from requesting a second frame
                // alongside this one.
                removeMessages(ViewIds.decode_failed);
                if (this.state == 2) {
                    this.state = 1;
                    this.cameraManager.requestPreviewFrame(this.decodeThread.getHandler(), this.resultHandler, ViewIds.decode);
                    ViewfinderView viewfinderView = this.viewfinder;
                    if (viewfinderView != null) {
                        viewfinderView.invalidate();
                    }
                }
            }
        } else if (what == ViewIds.decode_succeeded) {
            if (this.scanAgain) {
                sendEmptyMessageDelayed(ViewIds.decode_failed, 500L);
            } else {
                removeMessages(ViewIds.decode_failed);
                // A second success while state is already 2 is dropped, so each scan delivers at
                // most one result.
                if (this.state == 2) {
                    return;
                }
                this.state = 2;
                // The decode thread is told to stop before the result is processed.
                Message.obtain(this.decodeThread.getHandler(), ViewIds.stop).sendToTarget();
                Bundle data = message.getData();
                if (data != null) {
                    byte[] byteArray = data.getByteArray("barcode_bitmap");
                    if (byteArray != null) {
                        BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, null).copy(Bitmap.Config.ARGB_8888, true);
                    }
                    data.getFloat("barcode_scaled_factor");
                }
                ActionTask actionTask = this.scanCallback;
                Result result = (Result) message.obj;
                CaptureHelper helper = (CaptureHelper) actionTask.helper;
                helper.batteryReceiverHolder.restartPreview();
                BeepManager beepManager = helper.scanSession;
                // The flags and player are read under the BeepManager's lock, the same lock
                // updatePreferences and close take, so they cannot change during the check.
                synchronized (beepManager) {
                    if (beepManager.playBeep) {
                        MediaPlayer mediaPlayer = beepManager.mediaPlayer;
                        if (mediaPlayer != null) {
                            mediaPlayer.start();
                        }
                    }
                    if (beepManager.vibrate) {
                        ((Vibrator) App.instance.getSystemService("vibrator")).vibrate(100);
                    }
                }
                String text = result.getText();
                BeepManager currentBeep = helper.scanSession;
                if (currentBeep != null && currentBeep.playBeep) {
                    // let the beep play before the result is delivered
                    Handler handler = helper.scanCallback;
                    if (handler != null) {
                        // The delay uses helper.scanCallback; if that is null, the result is
                        // delivered immediately below even though a beep played.
                        handler.postDelayed(new ResultDelivery(helper, result, text), 200L);
                        return;
                    }
                }
                ScanCallback resultCallback = helper.hostFragment;
                // The host fragment gets the result first, and returning true means it consumed
                // it. Otherwise the text goes back to the caller as the SCAN_RESULT extra with
                // result code -1 (RESULT_OK), and the activity closes.
                if (resultCallback == null || !resultCallback.onResultCallback(result)) {
                    Intent intent = new Intent();
                    intent.putExtra("SCAN_RESULT", text);
                    Activity activity = helper.activity;
                    activity.setResult(-1, intent);
                    activity.finish();
                }
            }
        } else if (what == ViewIds.decode_failed) {
            // A failure that arrives after state has been set to 2 is ignored.
            if (this.state == 2) {
                return;
            }
            this.state = 1;
            if (this.scanAgain) {
                // Resending itself every 500 ms keeps a tick running while scanAgain is set,
                // without asking the camera for frames.
                sendEmptyMessageDelayed(ViewIds.decode_failed, 500L);
            } else {
                removeMessages(ViewIds.decode_failed);
                // Otherwise another frame is requested at once, which continues the decode loop.
                this.cameraManager.requestPreviewFrame(this.decodeThread.getHandler(), this.resultHandler, ViewIds.decode);
            }
        }
    }
}
