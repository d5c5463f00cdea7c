/*
 * Holds a QR foreground style: start, middle and end color strings, nullable Integer type and
 * angle, a picture name and a vip flag. isEdit reports whether the style differs from plain black
 * or unset, and copy takes over every field from another bean.
 */
package com.cyveria.qrcode.model;

import android.text.TextUtils;

public final class QRForeBean {
    private String startColor;
    private String midColor;
    private String endColor;
    private Integer type;
    private Integer angle;
    private String picName;
    private boolean vip;

    // A plain black foreground counts as unedited
    public boolean isEdit() {
        // Both parts must hold: the colors are not both "#FF000000", and at least one of
        // startColor, endColor or picName is non-empty. Start and end at "#FF000000" with picName
        // "a" still gives false. startColor null, endColor null and picName "a" gives true, since
        // TextUtils.equals on null differs from the constant. midColor, type and angle are never
        // read.
        return (!TextUtils.equals(startColor, "#FF000000") || !TextUtils.equals(endColor, "#FF000000"))
                && (!TextUtils.isEmpty(startColor) || !TextUtils.isEmpty(endColor) || !TextUtils.isEmpty(picName));
    }

    public String getStartColor() {
        return startColor;
    }

    public void setStartColor(String startColor) {
        this.startColor = startColor;
    }

    public String getMidColor() {
        return midColor;
    }

    public void setMidColor(String midColor) {
        this.midColor = midColor;
    }

    public String getEndColor() {
        return endColor;
    }

    public void setEndColor(String endColor) {
        this.endColor = endColor;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getAngle() {
        return angle;
    }

    public void setAngle(Integer angle) {
        this.angle = angle;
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
        return "Fore [ startColor " + this.startColor + " endColor " + this.endColor + " picName " + this.picName + " ]";
    }

    /**
     * A null bean is ignored; otherwise all seven fields are overwritten, nulls included.
     */
    public void copy(QRForeBean bean) {
        if (bean == null) {
            return;
        }
        this.startColor = bean.startColor;
        this.midColor = bean.midColor;
        this.endColor = bean.endColor;
        this.type = bean.type;
        this.angle = bean.angle;
        this.picName = bean.picName;
        this.vip = bean.vip;
    }
}
