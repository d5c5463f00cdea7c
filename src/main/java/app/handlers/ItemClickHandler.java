package app.handlers;

import app.ui.list.OnForeSelectListener;

import com.cyveria.qrcode.fragment.EditTextFragment;
import com.cyveria.qrcode.model.CodeForeBean;
import com.cyveria.qrcode.model.CodeTextBean;
import com.cyveria.qrcode.view.OnCodeDataClickedListener;

/**
 * Colour row of the editor's caption panel (kind 28): the picked colour becomes the caption's
 * text colour, sent as a new CodeTextBean to the panel's listener.
 */
public final class ItemClickHandler implements OnForeSelectListener {
    public final int kind;
    public final EditTextFragment fragment;

    public ItemClickHandler(int kind, EditTextFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onSelected(CodeForeBean codeForeBean) {
        CodeTextBean textBean = new CodeTextBean();
        // A null colour bean sends a null colour.
        textBean.setTextColor(codeForeBean == null ? null : codeForeBean.getStartColor());
        OnCodeDataClickedListener listener = fragment.getListener();
        if (listener != null) {
            listener.onCodeTextChanged(textBean);
        }
    }
}
