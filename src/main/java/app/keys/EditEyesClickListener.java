/*
 * Passes a click in the eyes editor on to the fragment's current listener, which is looked up at
 * click time rather than stored here; action 0 means check, everything else means close, and a
 * null listener ignores the click.
 */
package app.keys;

import android.view.View;

import com.cyveria.qrcode.fragment.EditEyesFragment;
import com.cyveria.qrcode.view.OnCodeDataClickedListener;

public final class EditEyesClickListener implements View.OnClickListener {
    public final int action;
    public final EditEyesFragment fragment;

    public EditEyesClickListener(EditEyesFragment fragment, int action) {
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
