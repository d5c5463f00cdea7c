/*
 * Holds caption text, its color string and a vip flag, with copy taking over all three from
 * another bean.
 */
package com.cyveria.qrcode.model;

public final class QRTextBean {
    private String text;
    /**
     * Six-digit "#000000" default, unlike the eight-digit color compared in QRForeBean.
     */
    private String textColor = "#000000";
    private boolean vip;

    /**
     * Always false, whatever text or color is set, so this bean never counts as edited.
     */
    public boolean isEdit() {
        return false;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public boolean getVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    @Override // java.lang.Object
    public String toString() {
        return "Text [ text " + this.text + " ]";
    }

    public void copy(QRTextBean bean) {
        if (bean != null) {
            this.text = bean.text;
            this.textColor = bean.textColor;
            this.vip = bean.vip;
        }
    }
}
