package app.keys;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.cyveria.qrcode.fragment.EditTextFragment;

/**
 * Key listener of the editor's caption field. DEL on an empty field is consumed, so it goes no
 * further; every other key is left to the field.
 */
public final class BackspaceKeyListener implements View.OnKeyListener {
    public final EditTextFragment fragment;

    public BackspaceKeyListener(EditTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_DEL && view instanceof EditText
                && TextUtils.isEmpty(((EditText) view).getText());
    }
}
