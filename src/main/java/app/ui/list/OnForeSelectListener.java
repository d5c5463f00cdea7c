/*
 * Callback invoked with the chosen CodeForeBean.
 */
package app.ui.list;

import com.cyveria.qrcode.model.CodeForeBean;

/**
 * Fore selection callback
 */
public interface OnForeSelectListener {
    void onSelected(CodeForeBean codeForeBean);
}
