/*
 * Holds the styling of a code's eye parts: inner and outer colors and picture names plus a single
 * picture name, kept as three parallel sets (unsuffixed, R-suffixed, B-suffixed), alongside cover,
 * mirror and vip. Only the unsuffixed set feeds isEdit and toString. The R and B sets are reached
 * only through their accessors and copy. copy clones another bean field by field, so a new field
 * must also be added there or it will not carry over.
 */
package com.cyveria.qrcode.model;

import android.text.TextUtils;

public final class CodeEyeBean {

    /**
     * These five strings are the only ones isEdit reads, and only innerColor, outerColor and
     * picName are used there or in toString.
     */
    private String innerColor;
    private String outerColor;
    private String innerPicName;
    private String outerPicName;
    private String picName;
    private String cover;
    private boolean mirror;
    private boolean vip;


    /**
     * Second set of the same five strings. isEdit and toString ignore it, so a bean with only
     * these set still counts as unedited.
     */
    private String innerColorR;
    private String outerColorR;
    private String innerPicNameR;
    private String outerPicNameR;
    private String picNameR;

    /**
     * Third set of the same five strings, handled like the R set: kept by copy and its accessors,
     * ignored by isEdit and toString.
     */
    private String innerColorB;
    private String outerColorB;
    private String innerPicNameB;
    private String outerPicNameB;
    private String picNameB;


    // getter
    public final String getInnerColor() {
        return this.innerColor;
    }

    public final String getOuterColor() {
        return this.outerColor;
    }

    public final String getPicName() {
        return this.picName;
    }

    public final String getCover() {
        return this.cover;
    }

    public final boolean getMirror() {
        return mirror;
    }

    public final boolean getVip() {
        return vip;
    }

    // setter
    public final void setInnerColor(String value) {
        this.innerColor = value;
    }

    public final void setOuterColor(String value) {
        this.outerColor = value;
    }

    public final void setPicName(String value) {
        this.picName = value;
    }

    public final void setCover(String cover) {
        this.cover = cover;
    }

    public final void setMirror(boolean value) {
        this.mirror = value;
    }

    public final void setVip(boolean value) {
        this.vip = value;
    }

    public final String getInnerColorR() {
        return innerColorR;
    }

    public final void setInnerColorR(String innerColorR) {
        this.innerColorR = innerColorR;
    }

    public final String getOuterColorR() {
        return outerColorR;
    }

    public final void setOuterColorR(String outerColorR) {
        this.outerColorR = outerColorR;
    }

    public final String getInnerPicNameR() {
        return innerPicNameR;
    }

    public final void setInnerPicNameR(String innerPicNameR) {
        this.innerPicNameR = innerPicNameR;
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

    public final String getOuterColorB() {
        return outerColorB;
    }

    public final void setOuterColorB(String outerColorB) {
        this.outerColorB = outerColorB;
    }

    public final String getInnerPicNameB() {
        return innerPicNameB;
    }

    public final void setInnerPicNameB(String innerPicNameB) {
        this.innerPicNameB = innerPicNameB;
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

    /**
     * True when any of innerColor, outerColor or picName is non-empty. TextUtils.isEmpty treats
     * null and "" alike. Example: innerColor "", outerColor "#FF0000", picName null gives true. A
     * bean with only innerPicName, cover, mirror or an R or B field set gives false.
     */
    public final boolean isEdit() {
        return !TextUtils.isEmpty(innerColor) || !TextUtils.isEmpty(outerColor) || !TextUtils.isEmpty(picName);
    }

    public final String getInnerPicName() {
        return innerPicName;
    }

    public final void setInnerPicName(String innerPicName) {
        this.innerPicName = innerPicName;
    }

    public final String getOuterPicName() {
        return outerPicName;
    }

    public final void setOuterPicName(String outerPicName) {
        this.outerPicName = outerPicName;
    }

    /**
     * A null argument leaves this bean untouched. Otherwise all 18 fields are overwritten,
     * including null values from the source.
     */
    public final void copy(CodeEyeBean other) {
        if (other == null) {
            return;
        }
        this.innerColor = other.innerColor;
        this.innerPicName = other.innerPicName;
        this.outerColor = other.outerColor;
        this.outerPicName = other.outerPicName;
        this.picName = other.picName;
        this.cover = other.cover;
        this.mirror = other.mirror;
        this.vip = other.vip;
        this.innerColorR = other.innerColorR;
        this.innerPicNameR = other.innerPicNameR;
        this.outerColorR = other.outerColorR;
        this.outerPicNameR = other.outerPicNameR;
        this.picNameR = other.picNameR;
        this.innerColorB = other.innerColorB;
        this.innerPicNameB = other.innerPicNameB;
        this.outerColorB = other.outerColorB;
        this.outerPicNameB = other.outerPicNameB;
        this.picNameB = other.picNameB;
    }

    /**
     * Reports only three of the fields. String concatenation prints a null field as "null".
     */
    public String toString() {
        return "Eye [ innerColor " + (this.innerColor != null ? this.innerColor.toString() : null) + " outerColor " + (this.outerColor != null ? this.outerColor.toString() : null) + " picName " + (this.picName != null ? this.picName.toString() : null) + " ]";
    }
}
