package callbacks;

import android.content.pm.PackageManager;

import actions.PermissionHandler;

import com.cyveria.qrcode.fragment.ScanFragment;

/**
 * The camera permission's answer for the scanner (kind 25): granted hides the permission panel
 * and resumes the camera, refused shows the panel.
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
            if (fragment.captureHelper != null && !fragment.isHidden()) {
                fragment.captureHelper.resume();
            }
        } else {
            fragment.showNeedPermission();
        }
        return true;
    }
}
