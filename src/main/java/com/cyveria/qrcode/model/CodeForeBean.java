/*
 * Holds a foreground fill: start, middle and end color strings, boxed Integer type and angle, an
 * optional picture name and a vip flag. isEdit decides whether the fill differs from its plain
 * state by checking only the start and end colors and the picture name. copy overwrites every
 * field from another bean.
 */
package com.cyveria.qrcode.model;

import android.text.TextUtils;

public final class CodeForeBean {

    private String startColor;
    private String midColor;
    private String endColor;
    /**
     * Boxed, so type and angle stay null until set. Unboxing them in that state throws
     * NullPointerException.
     */
    private Integer type;
    private Integer angle;
    private String picName;
    private boolean vip;

    public final String getStartColor() {
        return this.startColor;
    }

    public final String getMidColor() {
        return this.midColor;
    }

    public final String getEndColor() {
        return this.endColor;
    }

    public final Integer getType() {
        return this.type;
    }

    public final Integer getAngle() {
        return this.angle;
    }

    public final String getPicName() {
        return this.picName;
    }

    public final boolean getVip() {
        return vip;
    }

    public final void setStartColor(String str) {
        this.startColor = str;
    }

    public final void setMidColor(String str) {
        this.midColor = str;
    }

    public final void setEndColor(String str) {
        this.endColor = str;
    }

    public final void setType(Integer num) {
        this.type = num;
    }

    public final void setAngle(Integer num) {
        this.angle = num;
    }

    public final void setPicName(String str) {
        this.picName = str;
    }

    public final void setVip(boolean value) {
        this.vip = value;
    }

    public final boolean isEdit() {
        // Start and end both exactly "#FF000000" count as unedited even when picName is set.
        // TextUtils.equals also matches two nulls, but "#FF000000" is non-null, so both fields
        // must hold that text.
        if (TextUtils.equals(this.startColor, "#FF000000") && TextUtils.equals(this.endColor, "#FF000000")) {
            return false;
        }
        // Otherwise false only when startColor, endColor and picName are all null or empty;
        // midColor, type and angle are ignored. Example: startColor "#FF000000", endColor null
        // gives true, because the first check fails and startColor is non-empty.
        return (TextUtils.isEmpty(this.startColor) && TextUtils.isEmpty(this.endColor) && TextUtils.isEmpty(this.picName)) ? false : true;
    }

    /**
     * A null argument is a no-op. Otherwise all seven fields are assigned, nulls included.
     */
    public final void copy(CodeForeBean other) {
        if (other == null) {
            return;
        }
        this.startColor = other.startColor;
        this.midColor = other.midColor;
        this.endColor = other.endColor;
        this.type = other.type;
        this.angle = other.angle;
        this.picName = other.picName;
        this.vip = other.vip;
    }

    public String toString() {
        return "Fore [ startColor " + (this.startColor != null ? this.startColor.toString() : null) + " endColor " + (this.endColor != null ? this.endColor.toString() : null) + " picName " + (this.picName != null ? this.picName.toString() : null) + " ]";
    }
}
