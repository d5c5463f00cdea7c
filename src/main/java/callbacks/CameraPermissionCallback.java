package callbacks;

import android.content.pm.PackageManager;

import actions.PermissionHandler;
import app.capture.CaptureHelper;

import com.cyveria.qrcode.fragment.ScanFragment;

/**
 * The camera permission's answer for the scanner (kind 25): granted hides the permission panel,
 * lets the camera open and resumes the scanner, refused shows the panel.
 */
public final class CameraPermissionCallback implements PermissionHandler {
    public final int kind;
    public final ScanFragment fragment;

    public CameraPermissionCallback(int kind, ScanFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public boolean onResult(int grantResult, String permission) {
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            fragment.hideNeedPermission();
            CaptureHelper helper = fragment.captureHelper;
            if (helper != null) {
                // The camera may be opened now; with the surface already there, the preview
                // starts at once.
                helper.cameraOpened = true;
                if (helper.surfaceReady && helper.cameraHandler != null) {
                    helper.cameraHandler.post(helper.previewReadyTask);
                }
                if (!fragment.isHidden()) {
                    helper.resume();
                }
            }
        } else {
            fragment.showNeedPermission();
        }
        return true;
    }

    @Override
    public boolean isWaiting() {
        return fragment.isAdded();
    }
}
