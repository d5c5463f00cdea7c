/*
 * A Runnable whose taskId picks a CaptureHelper job: 0 rotates the hint text, 1 restarts
 * autofocus, 2 opens the camera and starts scanning, 3 stops scanning and releases the camera, and
 * any other id starts decoding. Cases 2 and 3 act only once cameraOpened is set, moving
 * helper.cameraState to 3 and then to 4. On their normal paths they end by posting a TaskRunnable
 * to the UI thread. A failed camera open schedules retries after the first two failures and gives
 * up on the third.
 */
package app.capture;

import android.app.Activity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import com.cyveria.qrcode.qr.camera.open.OpenCamera;
import com.cyveria.qrcode.App;

import java.io.IOException;

import camera.AutoFocusHelper;
import camera.CameraManager;
import camera.TorchListener;
import app.ids.ViewIds;
import prefs.IntPrefs;
import app.task.TaskRunnable;
import util.MathUtils;

public final class ScanTask implements Runnable {
    public final int taskId;
    public final CaptureHelper host;

    public ScanTask(CaptureHelper captureHelper, int taskId) {
        this.taskId = taskId;
        this.host = captureHelper;
    }

    @Override
    public final void run() {
        // The default label runs only for ids other than 0–3; its position among the cases does
        // not matter.
        switch (this.taskId) {
            case 0: {
                // cycles through the three hint texts
                CaptureHelper captureHelper = this.host;
                TextView hintView = captureHelper.hintView;
                if (hintView != null) {
                    // hintIndex keeps growing and the slot is its remainder by 3, so index 4 shows
                    // the second hint. This task (primaryAction) is re-posted every 3 s until it is removed.
                    int hintSlot = captureHelper.hintIndex % 3;
                    if (hintSlot == 0) {
                        hintView.setText(captureHelper.infoText);
                    } else if (hintSlot == 1) {
                        hintView.setText(captureHelper.titleText);
                    } else if (hintSlot == 2) {
                        hintView.setText(captureHelper.subtitleText);
                    }
                    // The text is chosen before the index grows, so the first run, with hintIndex
                    // 0, shows infoText.
                    captureHelper.hintIndex++;
                    captureHelper.hintView.setVisibility(View.VISIBLE);
                    // The repost happens only while hintView is non-null, so a null hintView ends
                    // the rotation.
                    App.instance.mainHandler.postDelayed(captureHelper.primaryAction, 3000L);
                }
                return;
            }
            case 1: {
                // restarts auto focus on the open camera
                CameraManager cameraManager = this.host.cameraManager;
                if (cameraManager != null) {
                    try {
                        OpenCamera openCamera = cameraManager.openCamera;
                        AutoFocusHelper autoFocusHelper = cameraManager.autoFocusHelper;
                        // With no autofocus helper nothing is started. An existing one is stopped
                        // and replaced by a fresh AutoFocusHelper on the same camera, and any
                        // exception, including one from a null openCamera, is swallowed.
                        boolean hadAutoFocus = autoFocusHelper != null;
                        if (hadAutoFocus) {
                            autoFocusHelper.stop();
                            cameraManager.autoFocusHelper = null;
                        }
                        if (hadAutoFocus) {
                            cameraManager.autoFocusHelper = new AutoFocusHelper(openCamera.camera);
                        }
                    } catch (Exception e) {
                    }
                }
                return;
            }
            default:
                CaptureHelper.startDecoding(this.host);
                return;
            case 2: {
                CaptureHelper captureHelper = this.host;
                if (captureHelper.cameraOpened) {
                    MathUtils.checkState(captureHelper.cameraState);
                    int cameraState = captureHelper.cameraState;
                    // States 2 and 4 go straight to 3, while 1 and 5 start decoding first; any
                    // other state, including 3, ends the task, so a second run while already at 3
                    // does nothing.
                    if (cameraState == 2 || cameraState == 4) {
                        captureHelper.cameraState = 3;
                    } else if (cameraState != 1 && cameraState != 5) {
                        return;
                    } else {
                        CaptureHelper.startDecoding(captureHelper);
                        captureHelper.cameraState = 3;
                    }
                    // Without a ready surface the camera is not opened; only UI task 12 is posted.
                    if (captureHelper.surfaceReady) {
                        SurfaceHolder surfaceHolder = captureHelper.surfaceHolder;
                        if (surfaceHolder != null) {
                            // An already-open camera goes straight to UI task 12.
                            if (!captureHelper.cameraManager.isOpen()) {
                                try {
                                    captureHelper.cameraManager.openDriver(surfaceHolder);
                                    // The handler is built once and then reused. Its flags copy
                                    // the helper's isScanning, flashAvailable and isActive at that
                                    // moment only, so later changes to those fields do not reach
                                    // it.
                                    if (captureHelper.scanCallback == null) {
                                        CaptureHandler captureHandler = new CaptureHandler(captureHelper.activity, captureHelper.viewfinder, captureHelper.autoFocusTask, captureHelper.timeoutTask, captureHelper.cameraManager);
                                        captureHelper.scanCallback = captureHandler;
                                        captureHandler.continuous = captureHelper.isScanning;
                                        captureHandler.multiple = captureHelper.flashAvailable;
                                        captureHandler.scanAgain = captureHelper.isActive;
                                    }
                                    captureHelper.scanCallback.startScanning();
                                    // After a successful start, 1002 is posted and initStage
                                    // resets, so a later failure gets the full set of retries.
                                    IntPrefs.post(1002);
                                    CaptureHelper.initStage = 0;
                                } catch (IOException | RuntimeException e) {
                                    // E.g. from initStage 0, a first failure makes it 1 and a
                                    // second makes it 2, each scheduling both tasks after 1 s; a
                                    // third makes it 3 and posts 1003 instead.
                                    CaptureHelper.initStage++;
                                    // retry opening the camera a limited number of times: release
                                    // (focusTask, kind 3), then open again
                                    if (CaptureHelper.initStage < 3) {
                                        captureHelper.cameraHandler.postDelayed(captureHelper.focusTask, 1000);
                                        captureHelper.cameraHandler.postDelayed(captureHelper.previewReadyTask, 1000);
                                    } else {
                                        IntPrefs.post(1003);
                                    }
                                }
                            }
                            Activity activity = captureHelper.activity;
                            if (activity != null) {
                                activity.runOnUiThread(new TaskRunnable(12, this));
                                return;
                            }
                            return;
                        }
                        // Reached when surfaceReady is set but no holder was stored; cameraState
                        // has already moved to 3.
                        throw new IllegalStateException("No SurfaceHolder provided");
                    }
                    Activity activity = captureHelper.activity;
                    if (activity != null) {
                        activity.runOnUiThread(new TaskRunnable(12, this));
                        return;
                    }
                    return;
                }
                return;
            }
            case 3: {
                CaptureHelper captureHelper = this.host;
                if (captureHelper.cameraOpened) {
                    MathUtils.checkState(captureHelper.cameraState);
                    // Only a session that case 2 moved to 3 is stopped; any other state leaves
                    // everything unchanged.
                    if (captureHelper.cameraState == 3) {
                        captureHelper.cameraState = 4;
                        CaptureHandler captureHandler = captureHelper.scanCallback;
                        if (captureHandler != null) {
                            // State 4 lets CaptureHandler.restartPreview resume later, and
                            // removing queued success and failure messages keeps stale results
                            // from acting on a stopped camera.
                            captureHandler.state = 4;
                            captureHandler.cameraManager.stopPreview();
                            captureHandler.removeMessages(ViewIds.decode_succeeded);
                            captureHandler.removeMessages(ViewIds.decode_failed);
                        }
                        CameraManager cameraManager = captureHelper.cameraManager;
                        // The camera release and the clearing of both framing rectangles happen
                        // under the manager's lock, and the torch listener is then given false.
                        synchronized (cameraManager) {
                            OpenCamera openCamera = cameraManager.openCamera;
                            if (openCamera != null) {
                                openCamera.camera.release();
                                cameraManager.openCamera = null;
                                cameraManager.framingRect = null;
                                cameraManager.framingRectInPreview = null;
                            }
                            TorchListener torchListener = cameraManager.torchListener;
                            if (torchListener != null) {
                                torchListener.onTorchChanged(false);
                            }
                        }
                        Activity activity = captureHelper.activity;
                        if (activity != null) {
                            activity.runOnUiThread(new TaskRunnable(13, this));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
