/*
 * Holds a logo picture name and a vip flag; isEdit is true only for a non-empty picName.
 */
package com.cyveria.qrcode.model;

import android.text.TextUtils;

public final class QRLogoBean {
    private String picName;
    private boolean vip;

    public boolean isEdit() {
        return !TextUtils.isEmpty(picName);
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public boolean getVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    @Override // java.lang.Object
    public String toString() {
        return "Logo [ " + this.picName + " ]";
    }

    /**
     * A null bean changes nothing; otherwise both fields are replaced, a null picName included.
     */
    public void copy(QRLogoBean bean) {
        if (bean != null) {
            this.picName = bean.picName;
            this.vip = bean.vip;
        }
    }
}
