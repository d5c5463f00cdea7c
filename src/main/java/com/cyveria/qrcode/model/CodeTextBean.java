/*
 * Holds a text string, its color string (default "#000000") and a vip flag. isEdit always reports
 * false, and copy transfers all three fields.
 */
package com.cyveria.qrcode.model;

public final class CodeTextBean {

    private String text;
    private String textColor = "#000000";
    private boolean vip;

    public final String getText() {
        return this.text;
    }

    public final void setText(String str) {
        this.text = str;
    }

    public final String getTextColor() {
        return this.textColor;
    }

    public final void setTextColor(String str) {
        this.textColor = str;
    }


    public final boolean getVip() {
        return vip;
    }

    public final void setVip(boolean value) {
        this.vip = value;
    }

    /**
     * Constant false, so the text content never makes this bean count as edited.
     */
    public final boolean isEdit() {
        return false;
    }

    /**
     * A null argument leaves this bean unchanged.
     */
    public final void copy(CodeTextBean other) {
        if (other == null) {
            return;
        }
        this.text = other.text;
        this.textColor = other.textColor;
        this.vip = other.vip;
    }

    public String toString() {
        return "Text [ text " + (this.text != null ? this.text.toString() : null) + " ]";
    }
}
