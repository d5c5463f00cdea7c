/*
 * Callback contract through which a code-styling editor reports edited text, a chosen style option
 * handed over as its model bean, and the confirm and close actions.
 */
package com.cyveria.qrcode.view;

import com.cyveria.qrcode.model.CodeBackBean;
import com.cyveria.qrcode.model.CodeBean;
import com.cyveria.qrcode.model.CodeEyeBean;
import com.cyveria.qrcode.model.CodeForeBean;
import com.cyveria.qrcode.model.CodeLogoBean;
import com.cyveria.qrcode.model.CodePointBean;
import com.cyveria.qrcode.model.CodeTextBean;

public interface OnCodeDataClickedListener {

    void onCodeTextChanged(CodeTextBean bean);

    void onCodeDataClicked(CodeBean bean);

    void onCodeEyeClicked(CodeEyeBean bean);

    void onCodePointClicked(CodePointBean bean);

    void onForeColorClicked(CodeForeBean bean);

    void onBackColorClicked(CodeBackBean bean);

    void onLogoClicked(CodeLogoBean bean);

    /**
     * Confirm and close carry no bean, unlike every other callback here.
     */
    void onCheckClicked();

    void onCloseClicked();
}
