/*
 * Turns a click in the logo editor into a call on the fragment's listener, fetched afresh each
 * time. Action 0 calls onCheckClicked; all other actions call onCloseClicked. Nothing happens when
 * the listener is null.
 */
package app.keys;

import android.view.View;

import com.cyveria.qrcode.fragment.EditLogoFragment;
import com.cyveria.qrcode.view.OnCodeDataClickedListener;

public final class EditLogoClickListener implements View.OnClickListener {
    public final int action;
    public final EditLogoFragment fragment;

    public EditLogoClickListener(EditLogoFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0 -> {
                OnCodeDataClickedListener listener = fragment.listener;
                if (listener != null) {
                    listener.onCheckClicked();
                }
            }
            default -> {
                OnCodeDataClickedListener listener = fragment.listener;
                if (listener != null) {
                    listener.onCloseClicked();
                }
            }
        }
    }
}
