package gallery;

import android.content.pm.PackageManager;

import actions.PermissionHandler;

import com.cyveria.qrcode.fragment.ScanFragment;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

/**
 * The media permission's answer for the scanner's gallery button (kind 29): once granted, the
 * picker opens from the fragment, so the picked image comes back to ScanFragment.onActivityResult
 * under request 2. A refusal leaves the scanner as it is.
 */
public final class ImagePermissionCallback implements PermissionHandler {
    public final int kind;
    public final ScanFragment fragment;

    public ImagePermissionCallback(int kind, ScanFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public boolean onResult(int grantResult, String permission) {
        if (grantResult == PackageManager.PERMISSION_GRANTED && fragment.getActivity() != null) {
            Matisse.from(fragment)
                    .choose(MimeType.ofImage())
                    .maxSelectable(1)
                    .forResult(ScanFragment.REQUEST_CODE_PHOTO);
        }
        return true;
    }

    @Override
    public boolean isWaiting() {
        return fragment.isAdded();
    }
}
