/*
 * Forwards a click in the text editor to the listener returned by fragment.getListener(), asked
 * for anew on each click. Action 0 confirms through onCheckClicked and any other action closes
 * through onCloseClicked; a null result makes the click do nothing.
 */
package app.keys;

import android.view.View;

import com.cyveria.qrcode.fragment.EditTextFragment;
import com.cyveria.qrcode.view.OnCodeDataClickedListener;

public final class EditTextClickListener implements View.OnClickListener {
    public final int action;
    public final EditTextFragment fragment;

    public EditTextClickListener(EditTextFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0 -> {
                OnCodeDataClickedListener listener = fragment.getListener();
                if (listener != null) {
                    listener.onCheckClicked();
                }
            }
            default -> {
                OnCodeDataClickedListener listener = fragment.getListener();
                if (listener != null) {
                    listener.onCloseClicked();
                }
            }
        }
    }
}
