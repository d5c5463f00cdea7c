/*
 * Sends a click in the template editor to the fragment's codeDataListener as either a check
 * (action 0) or a close (any other action). The listener is read from the fragment on each click,
 * so a null value at that moment means the click is dropped.
 */
package app.keys;

import android.view.View;

import com.cyveria.qrcode.fragment.EditTemplateFragment;
import com.cyveria.qrcode.view.OnCodeDataClickedListener;

public final class EditTemplateClickListener implements View.OnClickListener {
    public final int action;
    public final EditTemplateFragment fragment;

    public EditTemplateClickListener(EditTemplateFragment fragment, int action) {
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
            default -> {
                OnCodeDataClickedListener listener = fragment.codeDataListener;
                if (listener != null) {
                    listener.onCloseClicked();
                }
            }
        }
    }
}
