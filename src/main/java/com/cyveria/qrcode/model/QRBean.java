package com.cyveria.qrcode.model;

import android.text.TextUtils;

import j.k.c.j_2;

/**
 * Style parts of a code. Each *Change flag decides whether copyWithChange keeps that part from the
 * source or resets it.
 */
public final class QRBean {
    private boolean backChange = true;
    private QRBackBean background = new QRBackBean();
    private QREyeBean codeEye = new QREyeBean();
    private boolean codeEyeChange = true;
    private QRDotsBean codePoint = new QRDotsBean();
    private boolean codePointChange = true;
    private boolean foreChange = true;
    private QRForeBean foreground = new QRForeBean();
    private QRFrameBean frame = new QRFrameBean();
    private long id;
    private String inputType = "";
    private QRLogoBean logo = new QRLogoBean();
    private boolean logoChange = true;
    private QRTextBean text = new QRTextBean();
    private boolean textChange = true;
    private QRVcardBean vCard;
    private boolean vip;

    /**
     * Copies field by field into this bean's own part objects rather than sharing the source's
     * parts. A null source leaves this bean unchanged. A part that is null here is skipped and
     * stays null.
     */
    public final void copy(QRBean bean) {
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
        QRFrameBean frame = this.frame;
        if (frame != null) {
            frame.copy(bean.frame);
        }
        QRLogoBean logo = this.logo;
        if (logo != null) {
            logo.copy(bean.logo);
        }
        QRTextBean text = this.text;
        if (text != null) {
            text.copy(bean.text);
        }
        QRForeBean foreground = this.foreground;
        if (foreground != null) {
            foreground.copy(bean.foreground);
        }
        QRBackBean background = this.background;
        if (background != null) {
            background.copy(bean.background);
        }
        QREyeBean codeEye = this.codeEye;
        if (codeEye != null) {
            codeEye.copy(bean.codeEye);
        }
        QRDotsBean codePoint = this.codePoint;
        if (codePoint != null) {
            codePoint.copy(bean.codePoint);
        }
        // The vCard follows the source's presence: a fresh copy when the source has one, null when
        // it does not.
        if (bean.vCard != null) {
            QRVcardBean vCard = new QRVcardBean();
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
     * Takes each styled part from the source only where the source's flag for it is set. Otherwise
     * that part is replaced with a fresh default. The text is always copied, the frame is always
     * reset, all flags become true and the id becomes 0. inputType and vCard keep this bean's own
     * values.
     */
    public final void copyWithChange(QRBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.foreChange) {
            QRForeBean foreground = this.foreground;
            if (foreground != null) {
                foreground.copy(bean.foreground);
            }
        } else {
            // A new object is assigned rather than reset in place. Anything still holding the old
            // foreground no longer sees this bean's value.
            this.foreground = new QRForeBean();
        }
        // A background with a picture is never carried over
        if (bean.backChange && TextUtils.isEmpty((CharSequence) (bean.background == null ? null : bean.background.getPicName()))) {
            QRBackBean background = this.background;
            if (background != null) {
                background.copy(bean.background);
            }
        } else {
            this.background = new QRBackBean();
        }
        if (bean.codeEyeChange) {
            QREyeBean codeEye = this.codeEye;
            if (codeEye != null) {
                codeEye.copy(bean.codeEye);
            }
        } else {
            this.codeEye = new QREyeBean();
        }
        if (bean.codePointChange) {
            QRDotsBean codePoint = this.codePoint;
            if (codePoint != null) {
                codePoint.copy(bean.codePoint);
            }
        } else {
            this.codePoint = new QRDotsBean();
        }
        if (bean.logoChange) {
            QRLogoBean logo = this.logo;
            if (logo != null) {
                logo.copy(bean.logo);
            }
        } else {
            this.logo = new QRLogoBean();
        }
        QRTextBean text = this.text;
        if (text != null) {
            text.copy(bean.text);
        }
        // The frame is never carried over, whatever the source's flags say.
        this.frame = new QRFrameBean();
        this.foreChange = true;
        this.backChange = true;
        this.codeEyeChange = true;
        this.codePointChange = true;
        this.textChange = true;
        this.logoChange = true;
        // With id 0, isEditBean depends only on the parts and the vCard.
        this.id = 0;
        this.vip = bean.vip;
    }

    public final boolean getBackChange() {
        return this.backChange;
    }

    public final QRBackBean getBackground() {
        return this.background;
    }

    public final QREyeBean getCodeEye() {
        return this.codeEye;
    }

    public final boolean getCodeEyeChange() {
        return this.codeEyeChange;
    }

    public final QRDotsBean getCodePoint() {
        return this.codePoint;
    }

    public final boolean getCodePointChange() {
        return this.codePointChange;
    }

    public final boolean getForeChange() {
        return this.foreChange;
    }

    public final QRForeBean getForeground() {
        return this.foreground;
    }

    public final QRFrameBean getFrame() {
        return this.frame;
    }

    public final long getId() {
        return this.id;
    }

    public final String getInputType() {
        return this.inputType;
    }

    public final QRLogoBean getLogo() {
        return this.logo;
    }

    public final boolean getLogoChange() {
        return this.logoChange;
    }

    public final QRTextBean getText() {
        return this.text;
    }

    public final boolean getTextChange() {
        return this.textChange;
    }

    public final QRVcardBean getVCard() {
        return this.vCard;
    }

    public final boolean getVip() {
        return this.vip;
    }

    /**
     * Stops at the first sign of editing: a nonzero id, any non-null part whose isEdit is true, or
     * a vCard that is present. Null parts are skipped rather than counted as edited.
     */
    public final boolean isEditBean() {
        if (this.id != 0) {
            return true;
        }
        QRFrameBean frame = this.frame;
        if (frame != null) {
            j_2.c((Object) frame);
            if (frame.isEdit()) {
                return true;
            }
        }
        QRLogoBean logo = this.logo;
        if (logo != null) {
            j_2.c((Object) logo);
            if (logo.isEdit()) {
                return true;
            }
        }
        QRTextBean text = this.text;
        if (text != null) {
            j_2.c((Object) text);
            if (text.isEdit()) {
                return true;
            }
        }
        QRForeBean foreground = this.foreground;
        if (foreground != null) {
            j_2.c((Object) foreground);
            if (foreground.isEdit()) {
                return true;
            }
        }
        QRBackBean background = this.background;
        if (background != null) {
            j_2.c((Object) background);
            if (background.isEdit()) {
                return true;
            }
        }
        QREyeBean codeEye = this.codeEye;
        if (codeEye != null) {
            j_2.c((Object) codeEye);
            if (codeEye.isEdit()) {
                return true;
            }
        }
        QRDotsBean codePoint = this.codePoint;
        if (codePoint != null) {
            j_2.c((Object) codePoint);
            if (codePoint.isEdit()) {
                return true;
            }
        }
        return this.vCard != null;
    }

    public final void setBackChange(boolean backChange) {
        this.backChange = backChange;
    }

    public final void setBackground(QRBackBean background) {
        this.background = background;
    }

    public final void setCodeEye(QREyeBean codeEye) {
        this.codeEye = codeEye;
    }

    public final void setCodeEyeChange(boolean codeEyeChange) {
        this.codeEyeChange = codeEyeChange;
    }

    public final void setCodePoint(QRDotsBean codePoint) {
        this.codePoint = codePoint;
    }

    public final void setCodePointChange(boolean codePointChange) {
        this.codePointChange = codePointChange;
    }

    public final void setForeChange(boolean foreChange) {
        this.foreChange = foreChange;
    }

    public final void setForeground(QRForeBean foreground) {
        this.foreground = foreground;
    }

    public final void setFrame(QRFrameBean frame) {
        this.frame = frame;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setInputType(String inputType) {
        j_2.e(inputType, "<set-?>");
        this.inputType = inputType;
    }

    public final void setLogo(QRLogoBean logo) {
        this.logo = logo;
    }

    public final void setLogoChange(boolean logoChange) {
        this.logoChange = logoChange;
    }

    public final void setText(QRTextBean text) {
        this.text = text;
    }

    public final void setTextChange(boolean textChange) {
        this.textChange = textChange;
    }

    public final void setVCard(QRVcardBean vCard) {
        this.vCard = vCard;
    }

    public final void setVip(boolean vip) {
        this.vip = vip;
    }

    /**
     * One part per line. A null part prints as "null".
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        QRFrameBean frame = this.frame;
        builder.append(frame == null ? null : frame.toString()).append(" \n ");
        QRLogoBean logo = this.logo;
        builder.append(logo == null ? null : logo.toString()).append(" \n ");
        QRTextBean text = this.text;
        builder.append(text == null ? null : text.toString()).append(" \n ");
        QRForeBean foreground = this.foreground;
        builder.append(foreground == null ? null : foreground.toString()).append(" \n ");
        QRBackBean background = this.background;
        builder.append(background == null ? null : background.toString()).append(" \n ");
        QREyeBean codeEye = this.codeEye;
        builder.append(codeEye == null ? null : codeEye.toString()).append(" \n ");
        QRDotsBean codePoint = this.codePoint;
        builder.append(codePoint == null ? null : codePoint.toString()).append(" \n ");
        QRVcardBean vCard = this.vCard;
        return builder.append(vCard == null ? null : vCard.toString()).append(" \n ").toString();
    }
}
