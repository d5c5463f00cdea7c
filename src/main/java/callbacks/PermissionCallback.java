package callbacks;

import android.content.Intent;

/**
 * Told the outcome of BaseActivity.checkCameraPermission: ready (already allowed), granted, or the
 * result of a refusal.
 */
public interface PermissionCallback {
    void onPermissionReady();

    void onPermissionGranted();

    void onPermissionResult(Intent data);
}
