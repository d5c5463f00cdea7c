package data;

import android.util.Log;

/**
 * Holds the scan's CaptureHelper (helper) for the camera: told when the camera fails while
 * starting the preview or handing out a frame. Not the Room database (that is database.AppDatabase).
 */
public final class AppDatabase {
    public final int kind;
    public final Object helper;

    public AppDatabase(int kind, Object helper) {
        this.kind = kind;
        this.helper = helper;
    }

    public void onCameraError() {
        Log.e("CaptureHelper", "camera error: preview could not be started or read");
    }
}
