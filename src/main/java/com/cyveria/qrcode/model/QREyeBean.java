/*
 * Holds the style of a QR code eye: main inner and outer colors and picture names, parallel groups
 * of the same fields suffixed R and B, a picture name, a cover, and mirror and vip flags. Strings
 * are stored and returned exactly as given, with no parsing or checks. isEdit looks only at the
 * main colors and picName, and copy overwrites every field from another bean in one step.
 */
package com.cyveria.qrcode.model;

import android.text.TextUtils;

public final class QREyeBean {
    /**
     * Of the main fields, only innerColor, outerColor and picName feed isEdit, so a bean with just
     * innerPicName or outerPicName set still reports as unedited.
     */
    private String innerColor;
    private String innerPicName;
    private String outerColor;
    private String outerPicName;
    private String picName;
    private String cover;
    private boolean mirror;
    private boolean vip;

    /**
     * The R and B groups repeat the main inner and outer color and picture fields one for one.
     * isEdit never reads them and toString never prints them, so setting only these leaves the
     * bean reported as unedited.
     */
    private String innerColorR;
    private String innerPicNameR;
    private String outerColorR;
    private String outerPicNameR;
    private String picNameR;
    private String innerColorB;
    private String innerPicNameB;
    private String outerColorB;
    private String outerPicNameB;
    private String picNameB;

    /**
     * Returns true as soon as one of innerColor, outerColor or picName is non-empty.
     * TextUtils.isEmpty treats null and "" alike. For example, innerColor "" with picName null
     * gives false, while outerColor "#FF0000" alone gives true.
     */
    public boolean isEdit() {
        return !TextUtils.isEmpty(innerColor) || !TextUtils.isEmpty(outerColor) || !TextUtils.isEmpty(picName);
    }

    public String getInnerColor() {
        return innerColor;
    }

    public void setInnerColor(String innerColor) {
        this.innerColor = innerColor;
    }

    public String getOuterColor() {
        return outerColor;
    }

    public void setOuterColor(String outerColor) {
        this.outerColor = outerColor;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public boolean getMirror() {
        return mirror;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public boolean getVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public final String getInnerColorR() {
        return innerColorR;
    }

    public final void setInnerColorR(String innerColorR) {
        this.innerColorR = innerColorR;
    }

    public final String getInnerPicNameR() {
        return innerPicNameR;
    }

    public final void setInnerPicNameR(String innerPicNameR) {
        this.innerPicNameR = innerPicNameR;
    }

    public final String getOuterColorR() {
        return outerColorR;
    }

    public final void setOuterColorR(String outerColorR) {
        this.outerColorR = outerColorR;
    }

    public final String getOuterPicNameR() {
        return outerPicNameR;
    }

    public final void setOuterPicNameR(String outerPicNameR) {
        this.outerPicNameR = outerPicNameR;
    }

    public final String getPicNameR() {
        return picNameR;
    }

    public final void setPicNameR(String picNameR) {
        this.picNameR = picNameR;
    }

    public final String getInnerColorB() {
        return innerColorB;
    }

    public final void setInnerColorB(String innerColorB) {
        this.innerColorB = innerColorB;
    }

    public final String getInnerPicNameB() {
        return innerPicNameB;
    }

    public final void setInnerPicNameB(String innerPicNameB) {
        this.innerPicNameB = innerPicNameB;
    }

    public final String getOuterColorB() {
        return outerColorB;
    }

    public final void setOuterColorB(String outerColorB) {
        this.outerColorB = outerColorB;
    }

    public final String getOuterPicNameB() {
        return outerPicNameB;
    }

    public final void setOuterPicNameB(String outerPicNameB) {
        this.outerPicNameB = outerPicNameB;
    }

    public final String getPicNameB() {
        return picNameB;
    }

    public final void setPicNameB(String picNameB) {
        this.picNameB = picNameB;
    }

    @Override // java.lang.Object
    public String toString() {
        // Prints only the three fields isEdit checks, so two beans that differ in picture names,
        // cover, flags or the R and B groups can log identically.
        return "Eye [ innerColor " + this.innerColor + " outerColor " + this.outerColor + " picName " + this.picName + " ]";
    }

    /**
     * Overwrites all eighteen fields with those of bean, across the main, R and B groups alike. A
     * null bean leaves this one untouched rather than clearing it. String references are shared,
     * not cloned.
     */
    public void copy(QREyeBean bean) {
        if (bean == null) {
            return;
        }
        this.innerColor = bean.innerColor;
        this.innerPicName = bean.innerPicName;
        this.outerColor = bean.outerColor;
        this.outerPicName = bean.outerPicName;
        this.picName = bean.picName;
        this.cover = bean.cover;
        this.mirror = bean.mirror;
        this.vip = bean.vip;

        this.innerColorR = bean.innerColorR;
        this.innerPicNameR = bean.innerPicNameR;
        this.outerColorR = bean.outerColorR;
        this.outerPicNameR = bean.outerPicNameR;
        this.picNameR = bean.picNameR;

        this.innerColorB = bean.innerColorB;
        this.innerPicNameB = bean.innerPicNameB;
        this.outerColorB = bean.outerColorB;
        this.outerPicNameB = bean.outerPicNameB;
        this.picNameB = bean.picNameB;
    }

    public final String getInnerPicName() {
        return this.innerPicName;
    }

    public final void setInnerPicName(String innerPicName) {
        this.innerPicName = innerPicName;
    }

    public final String getOuterPicName() {
        return this.outerPicName;
    }

    public final void setOuterPicName(String outerPicName) {
        this.outerPicName = outerPicName;
    }
}
