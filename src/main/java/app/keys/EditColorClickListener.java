/*
 * Forwards a click on the color editor to the fragment's codeDataListener, read from the fragment
 * at each click so a listener assigned after construction is still reached; when that field is
 * null the click does nothing.
 */
package app.keys;

import android.view.View;

import com.cyveria.qrcode.fragment.EditColorFragment;
import com.cyveria.qrcode.view.OnCodeDataClickedListener;

public final class EditColorClickListener implements View.OnClickListener {
    public final int action;
    public final EditColorFragment fragment;

    public EditColorClickListener(EditColorFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0 -> {
                OnCodeDataClickedListener listener = fragment.codeDataListener;
                if (listener != null) {
                    listener.onCheckClicked();
                }
            }
            // Every action other than 0, not only 1, is treated as close.
            default -> {
                OnCodeDataClickedListener listener = fragment.codeDataListener;
                if (listener != null) {
                    listener.onCloseClicked();
                }
            }
        }
    }
}
