/*
 * Receives the outcome of opening the camera and only logs a warning when opening failed; success
 * does nothing.
 */
package app.listeners;

import android.util.Log;

import app.capture.CaptureHelper;

/**
 * Told by the CameraManager whether the camera opened.
 */
public final class CameraStateListener {
    public final CaptureHelper helper;

    public CameraStateListener(CaptureHelper helper) {
        this.helper = helper;
    }

    public void onCameraOpened(boolean opened) {
        if (!opened) {
            Log.w("CameraStateListener", "camera could not be opened");
        }
    }
}
