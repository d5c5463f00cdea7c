/*
 * Gathers one code design from its styled parts (frame, logo, text, foreground, background, eyes,
 * points), plus an optional vCard, an id, an input type and a vip flag. Six parts each have a
 * change flag, all starting true. copyWithChange reads those flags on the source to decide whether
 * each part is carried over or reset to a new default. copy clones a whole design by writing into
 * the part objects this bean already holds rather than replacing them. isEditBean reports whether
 * the design differs from a fresh one.
 */
package com.cyveria.qrcode.model;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

public final class CodeBean {
    /**
     * Change flags start true, so an untouched source gives up every flagged part to
     * copyWithChange, except a background that has a picture.
     */
    private boolean backChange = true;
    private CodeBackBean background = new CodeBackBean();
    private CodeEyeBean codeEye = new CodeEyeBean();
    private boolean codeEyeChange = true;
    private CodePointBean codePoint = new CodePointBean();
    private boolean codePointChange = true;
    private boolean foreChange = true;
    private CodeForeBean foreground = new CodeForeBean();
    private CodeFrameBean frame = new CodeFrameBean();
    /**
     * Zero is the value copyWithChange leaves behind; any other value alone makes isEditBean
     * return true.
     */
    private long id;
    private String inputType = "";
    private CodeLogoBean logo = new CodeLogoBean();
    private boolean logoChange = true;
    private CodeTextBean text = new CodeTextBean();
    private boolean textChange = true;
    /**
     * Null by default and means no vCard; copy either keeps it null or builds a fresh one, and
     * isEditBean counts a non-null one as an edit.
     */
    private CodeVcardBean vCard;
    private boolean vip;

    /**
     * Overwrites every field from bean; a null bean leaves this one unchanged. Parts are copied
     * into the objects this bean already holds, so references taken earlier through the getters
     * see the new values. A part that is null here stays null.
     */
    public final void copy(CodeBean bean) {
        if (bean == null) {
            return;
        }
        this.id = bean.id;
        this.vip = bean.vip;
        this.inputType = bean.inputType;
        this.foreChange = bean.foreChange;
        this.backChange = bean.backChange;
        this.codeEyeChange = bean.codeEyeChange;
        this.codePointChange = bean.codePointChange;
        this.logoChange = bean.logoChange;
        this.textChange = bean.textChange;
        CodeFrameBean frame = this.frame;
        if (frame != null) {
            frame.copy(bean.frame);
        }
        CodeLogoBean logo = this.logo;
        if (logo != null) {
            logo.copy(bean.logo);
        }
        CodeTextBean text = this.text;
        if (text != null) {
            text.copy(bean.text);
        }
        CodeForeBean foreground = this.foreground;
        if (foreground != null) {
            foreground.copy(bean.foreground);
        }
        CodeBackBean background = this.background;
        if (background != null) {
            background.copy(bean.background);
        }
        CodeEyeBean codeEye = this.codeEye;
        if (codeEye != null) {
            codeEye.copy(bean.codeEye);
        }
        CodePointBean codePoint = this.codePoint;
        if (codePoint != null) {
            codePoint.copy(bean.codePoint);
        }
        // The vCard is the only part rebuilt as a new object: a fresh CodeVcardBean takes the
        // source's values when the source has one, otherwise this bean's vCard is dropped.
        if (bean.vCard != null) {
            CodeVcardBean vCard = new CodeVcardBean();
            this.vCard = vCard;
            if (vCard != null) {
                vCard.copy(bean.vCard);
                return;
            }
            return;
        }
        this.vCard = null;
    }

    /**
     * Starts a new design from bean, keeping only what the source flags allow. A flagged part is
     * copied in place, while an unflagged one is replaced by a new default object, so earlier
     * references to it keep the old values. For example, with foreChange false and logoChange
     * true, the foreground becomes a fresh CodeForeBean while the logo takes the source's values.
     * A null bean changes nothing, and inputType and vCard are never touched here.
     */
    public final void copyWithChange(CodeBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.foreChange) {
            CodeForeBean foreground = this.foreground;
            if (foreground != null) {
                foreground.copy(bean.foreground);
            }
        } else {
            this.foreground = new CodeForeBean();
        }
        // A background with a picture is never carried over
        if (bean.backChange && TextUtils.isEmpty((CharSequence) (bean.background == null ? null : bean.background.getPicName()))) {
            // When backChange holds and the source background is null, copy receives null and
            // returns early, so the current background is kept as it is.
            CodeBackBean background = this.background;
            if (background != null) {
                background.copy(bean.background);
            }
        } else {
            this.background = new CodeBackBean();
        }
        if (bean.codeEyeChange) {
            CodeEyeBean codeEye = this.codeEye;
            if (codeEye != null) {
                codeEye.copy(bean.codeEye);
            }
        } else {
            this.codeEye = new CodeEyeBean();
        }
        if (bean.codePointChange) {
            CodePointBean codePoint = this.codePoint;
            if (codePoint != null) {
                codePoint.copy(bean.codePoint);
            }
        } else {
            this.codePoint = new CodePointBean();
        }
        if (bean.logoChange) {
            CodeLogoBean logo = this.logo;
            if (logo != null) {
                logo.copy(bean.logo);
            }
        } else {
            this.logo = new CodeLogoBean();
        }
        // Text has no flag check and is always copied from the source.
        CodeTextBean text = this.text;
        if (text != null) {
            text.copy(bean.text);
        }
        // The frame is always reset and every flag is set back to true with id zero, whatever the
        // source had; vip is the only scalar taken from the source.
        this.frame = new CodeFrameBean();
        this.foreChange = true;
        this.backChange = true;
        this.codeEyeChange = true;
        this.codePointChange = true;
        this.textChange = true;
        this.logoChange = true;
        this.id = 0;
        this.vip = bean.vip;
    }

    public final boolean getBackChange() {
        return this.backChange;
    }

    public final CodeBackBean getBackground() {
        return this.background;
    }

    public final CodeEyeBean getCodeEye() {
        return this.codeEye;
    }

    public final boolean getCodeEyeChange() {
        return this.codeEyeChange;
    }

    public final CodePointBean getCodePoint() {
        return this.codePoint;
    }

    public final boolean getCodePointChange() {
        return this.codePointChange;
    }

    public final boolean getForeChange() {
        return this.foreChange;
    }

    public final CodeForeBean getForeground() {
        return this.foreground;
    }

    public final CodeFrameBean getFrame() {
        return this.frame;
    }

    public final long getId() {
        return this.id;
    }

    public final String getInputType() {
        return this.inputType;
    }

    public final CodeLogoBean getLogo() {
        return this.logo;
    }

    public final boolean getLogoChange() {
        return this.logoChange;
    }

    public final CodeTextBean getText() {
        return this.text;
    }

    public final boolean getTextChange() {
        return this.textChange;
    }

    public final CodeVcardBean getVCard() {
        return this.vCard;
    }

    public final boolean getVip() {
        return this.vip;
    }

    /**
     * Returns true as soon as one check hits, in this order: a non-zero id, then each present
     * part's own isEdit, then a non-null vCard. A null part is skipped rather than counted, so a
     * bean whose parts are all null, with id 0 and no vCard, returns false. An id of 5 returns
     * true without looking at any part.
     */
    public final boolean isEditBean() {
        if (this.id != 0) {
            return true;
        }
        CodeFrameBean frame = this.frame;
        if (frame != null) {
            Intrinsics.checkNotNull((Object) frame);
            if (frame.isEdit()) {
                return true;
            }
        }
        CodeLogoBean logo = this.logo;
        if (logo != null) {
            Intrinsics.checkNotNull((Object) logo);
            if (logo.isEdit()) {
                return true;
            }
        }
        CodeTextBean text = this.text;
        if (text != null) {
            Intrinsics.checkNotNull((Object) text);
            if (text.isEdit()) {
                return true;
            }
        }
        CodeForeBean foreground = this.foreground;
        if (foreground != null) {
            Intrinsics.checkNotNull((Object) foreground);
            if (foreground.isEdit()) {
                return true;
            }
        }
        CodeBackBean background = this.background;
        if (background != null) {
            Intrinsics.checkNotNull((Object) background);
            if (background.isEdit()) {
                return true;
            }
        }
        CodeEyeBean codeEye = this.codeEye;
        if (codeEye != null) {
            Intrinsics.checkNotNull((Object) codeEye);
            if (codeEye.isEdit()) {
                return true;
            }
        }
        CodePointBean codePoint = this.codePoint;
        if (codePoint != null) {
            Intrinsics.checkNotNull((Object) codePoint);
            if (codePoint.isEdit()) {
                return true;
            }
        }
        return this.vCard != null;
    }

    public final void setBackChange(boolean backChange) {
        this.backChange = backChange;
    }

    public final void setBackground(CodeBackBean background) {
        this.background = background;
    }

    public final void setCodeEye(CodeEyeBean codeEye) {
        this.codeEye = codeEye;
    }

    public final void setCodeEyeChange(boolean codeEyeChange) {
        this.codeEyeChange = codeEyeChange;
    }

    public final void setCodePoint(CodePointBean codePoint) {
        this.codePoint = codePoint;
    }

    public final void setCodePointChange(boolean codePointChange) {
        this.codePointChange = codePointChange;
    }

    public final void setForeChange(boolean foreChange) {
        this.foreChange = foreChange;
    }

    public final void setForeground(CodeForeBean foreground) {
        this.foreground = foreground;
    }

    public final void setFrame(CodeFrameBean frame) {
        this.frame = frame;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setInputType(String inputType) {
        Intrinsics.checkNotNullParameter(inputType, "<set-?>");
        this.inputType = inputType;
    }

    public final void setLogo(CodeLogoBean logo) {
        this.logo = logo;
    }

    public final void setLogoChange(boolean logoChange) {
        this.logoChange = logoChange;
    }

    public final void setText(CodeTextBean text) {
        this.text = text;
    }

    public final void setTextChange(boolean textChange) {
        this.textChange = textChange;
    }

    public final void setVCard(CodeVcardBean vCard) {
        this.vCard = vCard;
    }

    public final void setVip(boolean vip) {
        this.vip = vip;
    }

    /**
     * Joins each part's string with " \n " after each, in the fixed order frame, logo, text,
     * foreground, background, eyes, points, vCard; a null part appears as the word null. The id,
     * flags, inputType and vip are left out.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        CodeFrameBean frame = this.frame;
        builder.append(frame == null ? null : frame.toString()).append(" \n ");
        CodeLogoBean logo = this.logo;
        builder.append(logo == null ? null : logo.toString()).append(" \n ");
        CodeTextBean text = this.text;
        builder.append(text == null ? null : text.toString()).append(" \n ");
        CodeForeBean foreground = this.foreground;
        builder.append(foreground == null ? null : foreground.toString()).append(" \n ");
        CodeBackBean background = this.background;
        builder.append(background == null ? null : background.toString()).append(" \n ");
        CodeEyeBean codeEye = this.codeEye;
        builder.append(codeEye == null ? null : codeEye.toString()).append(" \n ");
        CodePointBean codePoint = this.codePoint;
        builder.append(codePoint == null ? null : codePoint.toString()).append(" \n ");
        CodeVcardBean vCard = this.vCard;
        return builder.append(vCard == null ? null : vCard.toString()).append(" \n ").toString();
    }
}
