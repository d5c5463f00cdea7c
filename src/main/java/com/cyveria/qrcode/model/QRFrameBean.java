/*
 * Holds a QR frame choice: a picture name, a cover, a gif flag, a rotation and two rectangles of
 * boxed Float edges, one for the frame and one for text. Only picName decides isEdit. The edge
 * values and rotation are carried for other code to read, and copy transfers all twelve fields
 * from another bean.
 */
package com.cyveria.qrcode.model;

import android.text.TextUtils;

public final class QRFrameBean {
    private String cover;
    private String picName;
    private boolean isGif;
    /**
     * Each edge starts at 0.0f, but the setters accept null, so a getter returns null once a
     * caller stores it. Unboxing such a value into a float would throw NullPointerException.
     */
    private Float frameLeft = Float.valueOf(0.0f);
    private Float frameTop = Float.valueOf(0.0f);
    private Float frameRight = Float.valueOf(0.0f);
    private Float frameBottom = Float.valueOf(0.0f);
    private Float textLeft = Float.valueOf(0.0f);
    private Float textTop = Float.valueOf(0.0f);
    private Float textRight = Float.valueOf(0.0f);
    private Float textBottom = Float.valueOf(0.0f);
    private int rotate;

    /**
     * A non-null, non-empty picName alone counts as edited. A cover, gif flag, rotation or
     * non-zero edges without it still give false.
     */
    public boolean isEdit() {
        return !TextUtils.isEmpty(picName);
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public boolean isGif() {
        return isGif;
    }

    public void setGif(boolean isGif) {
        this.isGif = isGif;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public Float getFrameLeft() {
        return frameLeft;
    }

    public void setFrameLeft(Float frameLeft) {
        this.frameLeft = frameLeft;
    }

    public Float getFrameTop() {
        return frameTop;
    }

    public void setFrameTop(Float frameTop) {
        this.frameTop = frameTop;
    }

    public Float getFrameRight() {
        return frameRight;
    }

    public void setFrameRight(Float frameRight) {
        this.frameRight = frameRight;
    }

    public Float getFrameBottom() {
        return frameBottom;
    }

    public void setFrameBottom(Float frameBottom) {
        this.frameBottom = frameBottom;
    }

    public Float getTextLeft() {
        return textLeft;
    }

    public void setTextLeft(Float textLeft) {
        this.textLeft = textLeft;
    }

    public Float getTextTop() {
        return textTop;
    }

    public void setTextTop(Float textTop) {
        this.textTop = textTop;
    }

    public Float getTextRight() {
        return textRight;
    }

    public void setTextRight(Float textRight) {
        this.textRight = textRight;
    }

    public Float getTextBottom() {
        return textBottom;
    }

    public void setTextBottom(Float textBottom) {
        this.textBottom = textBottom;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    @Override // java.lang.Object
    public String toString() {
        // Shows picName only, so frames differing in edges or rotation log alike.
        return "Frame [ picName " + this.picName + " ]";
    }

    /**
     * No-op for null. Otherwise every field is replaced, so null edges in the source overwrite the
     * 0.0f defaults here.
     */
    public void copy(QRFrameBean bean) {
        if (bean == null) {
            return;
        }
        this.picName = bean.picName;
        this.isGif = bean.isGif;
        this.cover = bean.cover;
        this.frameLeft = bean.frameLeft;
        this.frameTop = bean.frameTop;
        this.frameRight = bean.frameRight;
        this.frameBottom = bean.frameBottom;
        this.textLeft = bean.textLeft;
        this.textTop = bean.textTop;
        this.textRight = bean.textRight;
        this.textBottom = bean.textBottom;
        this.rotate = bean.rotate;
    }
}
