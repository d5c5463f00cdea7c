/*
 * Describes a frame drawn around the code: a picture name, a GIF flag, a cover, two rectangles of
 * Float edge values (one for the frame, one for text) and a rotation. isEdit treats the frame as
 * set only when a picture name is present; the rectangles and rotation do not count. copy
 * transfers every field, and toString reports only the picture name.
 */
package com.cyveria.qrcode.model;

import android.text.TextUtils;

public final class CodeFrameBean {

    private String picName;
    private boolean isGif;
    private String cover;
    /**
     * The eight edge values are boxed and start at 0f. The setters accept null, and unboxing a
     * null one throws NullPointerException.
     */
    private Float frameLeft = 0f;
    private Float frameTop = 0f;
    private Float frameRight = 0f;
    private Float frameBottom = 0f;
    /**
     * Second rectangle, for text, with the same 0f defaults as the frame edges.
     */
    private Float textLeft = 0f;
    private Float textTop = 0f;
    private Float textRight = 0f;
    private Float textBottom = 0f;
    /**
     * Plain int with default 0; no range is enforced here.
     */
    private int rotate;


    public final String getPicName() {
        return this.picName;
    }

    public final void setPicName(String picName) {
        this.picName = picName;
    }


    public final boolean isGif() {
        return this.isGif;
    }

    public final void setGif(boolean gif) {
        this.isGif = gif;
    }

    public final String getCover() {
        return cover;
    }

    public final void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Depends on picName alone. A bean with only edge values, a rotation or the GIF flag set
     * reports false.
     */
    public final boolean isEdit() {
        return !TextUtils.isEmpty(picName);
    }

    public final Float getFrameLeft() {
        return frameLeft;
    }

    public final void setFrameLeft(Float frameLeft) {
        this.frameLeft = frameLeft;
    }

    public final Float getFrameTop() {
        return frameTop;
    }

    public final void setFrameTop(Float frameTop) {
        this.frameTop = frameTop;
    }

    public final Float getFrameRight() {
        return frameRight;
    }

    public final void setFrameRight(Float frameRight) {
        this.frameRight = frameRight;
    }

    public final Float getFrameBottom() {
        return frameBottom;
    }

    public final void setFrameBottom(Float frameBottom) {
        this.frameBottom = frameBottom;
    }

    public final Float getTextLeft() {
        return textLeft;
    }

    public final void setTextLeft(Float textLeft) {
        this.textLeft = textLeft;
    }

    public final Float getTextTop() {
        return textTop;
    }

    public final void setTextTop(Float textTop) {
        this.textTop = textTop;
    }

    public final Float getTextRight() {
        return textRight;
    }

    public final void setTextRight(Float textRight) {
        this.textRight = textRight;
    }

    public final Float getTextBottom() {
        return textBottom;
    }

    public final void setTextBottom(Float textBottom) {
        this.textBottom = textBottom;
    }

    public final int getRotate() {
        return rotate;
    }

    public final void setRotate(int rotate) {
        this.rotate = rotate;
    }

    /**
     * Null leaves this bean unchanged. Otherwise all twelve fields are copied, including null edge
     * values.
     */
    public final void copy(CodeFrameBean other) {
        if (other == null) {
            return;
        }
        this.picName = other.picName;
        this.isGif = other.isGif;
        this.cover = other.cover;
        this.frameLeft = other.frameLeft;
        this.frameTop = other.frameTop;
        this.frameRight = other.frameRight;
        this.frameBottom = other.frameBottom;
        this.textLeft = other.textLeft;
        this.textTop = other.textTop;
        this.textRight = other.textRight;
        this.textBottom = other.textBottom;
        this.rotate = other.rotate;
    }

    public String toString() {
        return "Frame [ picName " + (this.picName != null ? this.picName.toString() : null) + " ]";
    }
}
