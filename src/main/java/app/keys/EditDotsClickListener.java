/*
 * Routes a click in the dots editor to the fragment's listener field: action 0 triggers
 * onCheckClicked and any other value triggers onCloseClicked. The field is read on every click,
 * and a null listener turns the click into a no-op.
 */
package app.keys;

import android.view.View;

import com.cyveria.qrcode.fragment.EditDotsFragment;
import com.cyveria.qrcode.view.OnCodeDataClickedListener;

public final class EditDotsClickListener implements View.OnClickListener {
    public final int action;
    public final EditDotsFragment fragment;

    public EditDotsClickListener(EditDotsFragment fragment, int action) {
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
