/*
 * Handles the scan toolbar: back finishes the activity hosting the scan fragment, and the right
 * button does nothing.
 */
package app.keys;

import android.view.View;

import com.cyveria.qrcode.fragment.ScanFragment;
import com.cyveria.qrcode.view.ToolbarView;

public final class ScanToolbarListener implements ToolbarView.OnToolbarClick {
    public final ScanFragment fragment;

    public ScanToolbarListener(ScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBackClicked(View view) {
        {
            // getActivity returns null while the fragment is detached, so the check stops a
            // detached fragment from crashing here.
            if (fragment.getActivity() != null) {
                fragment.getActivity().finish();
            }
        }

    }

    @Override
    public final void onRightClicked(View view) {
    }
}
