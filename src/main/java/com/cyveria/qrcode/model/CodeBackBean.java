/*
 * Holds the background settings of a code design: a fill color, an optional picture name and a vip
 * flag. It can copy another instance's values and report whether it differs from the white default
 * with no picture.
 */
package com.cyveria.qrcode.model;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

public final class CodeBackBean {
    private String color;
    private String picName;
    private boolean vip;

    public CodeBackBean() {
        this.color = "#FFFFFF";
    }

    public final void copy(CodeBackBean qrBackBean) {
        if (qrBackBean == null) {
            return;
        }
        this.color = qrBackBean.color;
        this.picName = qrBackBean.picName;
        this.vip = qrBackBean.vip;
    }

    public final String getColor() {
        return this.color;
    }

    public final String getPicName() {
        return this.picName;
    }

    public final boolean getVip() {
        return this.vip;
    }

    /**
     * Counts as edited when the color is anything but the default white string or a picture name
     * is set; the vip flag plays no part. For example, "#000000" with no picture returns true.
     */
    public final boolean isEdit() {
        return !TextUtils.equals("#FFFFFF", this.color) || !TextUtils.isEmpty(this.picName);
    }

    public final void setColor(String color) {
        Intrinsics.checkNotNullParameter(color, "<set-?>");
        this.color = color;
    }

    public final void setPicName(String picName) {
        this.picName = picName;
    }

    public final void setVip(boolean vip) {
        this.vip = vip;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("Back [ color ");
        return builder.append(this.color).append(" picName ").append(this.picName).append(" ]").toString();
    }
}
