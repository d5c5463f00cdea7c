/*
 * Single-method callback that receives one CodeBean; TemplateListAdapter keeps one in its listener
 * field.
 */
package app.ui.list;

import com.cyveria.qrcode.model.CodeBean;

public interface OnCodeClickListener {
    void onCodeClick(CodeBean codeBean);
}
