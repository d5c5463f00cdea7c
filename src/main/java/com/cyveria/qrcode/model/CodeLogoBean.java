/*
 * Holds a logo picture name and a vip flag. The logo counts as edited only when the name is
 * non-empty, and copy transfers both fields.
 */
package com.cyveria.qrcode.model;

import android.text.TextUtils;

public final class CodeLogoBean {

    private String picName;
    private boolean vip;

    public final String getPicName() {
        return this.picName;
    }

    public final void setPicName(String str) {
        this.picName = str;
    }

    public final boolean getVip() {
        return vip;
    }

    public final void setVip(boolean value) {
        this.vip = value;
    }

    /**
     * Null and "" both give false; vip plays no part.
     */
    public final boolean isEdit() {
        return !TextUtils.isEmpty(picName);
    }

    /**
     * A null argument does nothing; a null picName in the source is copied as is.
     */
    public final void copy(CodeLogoBean other) {
        if (other == null) {
            return;
        }
        this.picName = other.picName;
        this.vip = other.vip;
    }

    public String toString() {
        return "Logo [ " + (this.picName != null ? this.picName.toString() : null) + " ]";
    }
}
