package com.cyveria.qrcode.model;

import android.text.TextUtils;

import b.c.b.a.a;

import j.k.c.j_2;

/**
 * Background settings for a code: a fill color, an optional picture name and a vip flag.
 */
public final class QRBackBean {
    private String color;
    private String picName;
    private boolean vip;

    public QRBackBean() {
        // This default must match the literal in isEdit, or a fresh background would count as
        // edited.
        this.color = "#FFFFFF";
    }

    /**
     * A null source leaves every field unchanged.
     */
    public final void copy(QRBackBean qrBackBean) {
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
     * A null color also counts as edited, since it never equals the default.
     */
    public final boolean isEdit() {
        return !TextUtils.equals("#FFFFFF", this.color) || !TextUtils.isEmpty(this.picName);
    }

    public final void setColor(String color) {
        j_2.e(color, "<set-?>");
        this.color = color;
    }

    public final void setPicName(String picName) {
        this.picName = picName;
    }

    public final void setVip(boolean vip) {
        this.vip = vip;
    }

    public String toString() {
        StringBuilder builder = a.E("Back [ color ");
        return builder.append(this.color).append(" picName ").append(this.picName).append(" ]").toString();
    }
}
