/*
 * Holds a contact card's layout as a mutable holder: text and picture names for each field,
 * heading flags, three boxes of bounds, sizes and two colours. Its only logic is copy, which
 * overwrites this object field by field from another, and a short toString. CodeBean.copy makes a
 * new instance and fills it through copy whenever its source has a vCard. CodeBean.isEditBean
 * counts any non-null vCard as edited, so the values held here never decide that test.
 */
package com.cyveria.qrcode.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * Contact-card layout: text and a picture name for name, tel, company, email and address, flags
 * for the heading, and box bounds for the head, second and content areas. It has no isEdit.
 */
public final class CodeVcardBean {
    /**
     * Starts false and is the only field toString prints. CodeBean decides whether a card exists
     * by a null check on its vCard, not by this flag, so a present card with this flag false still
     * counts there.
     */
    private boolean isVcard;
    /**
     * The five text fields start null, and their setters accept null, so readers must allow for a
     * missing name, tel, company, email or address.
     */
    private String name;
    private String tel;
    private String company;
    private String email;
    private String address;
    /**
     * Each picture name pairs with the text field of the same stem, for example telPic with tel.
     * All five start null and are set independently of their text.
     */
    private String namePic;
    private String telPic;
    private String companyPic;
    private String emailPic;
    private String addressPic;
    /**
     * Both heading flags start false and only change through their setters or copy.
     */
    private boolean isHeadCenter;
    private boolean isHeadBold;
    /**
     * isCompanyHead and isCompanySecond are independent flags, and nothing here keeps them from
     * both being true.
     */
    private boolean isCompanyHead;
    private boolean isCompanySecond;
    /**
     * The bounds, lineSpace, imgSize and contentSize are boxed Floats that start at 0. Their
     * setters accept null, so code that unboxes them must allow for null after a set or a copy.
     */
    private Float headLeft = Float.valueOf(0.0f);
    /**
     * Each of the head, second and content boxes is four separate values. No setter checks that
     * left is at most right or top at most bottom, so a box can be stored inverted, or empty as at
     * the all-zero defaults.
     */
    private Float headTop = Float.valueOf(0.0f);
    private Float headRight = Float.valueOf(0.0f);
    private Float headBottom = Float.valueOf(0.0f);
    private Float secondLeft = Float.valueOf(0.0f);
    private Float secondTop = Float.valueOf(0.0f);
    private Float secondRight = Float.valueOf(0.0f);
    private Float secondBottom = Float.valueOf(0.0f);
    private Float contentLeft = Float.valueOf(0.0f);
    private Float contentTop = Float.valueOf(0.0f);
    private Float contentRight = Float.valueOf(0.0f);
    private Float contentBottom = Float.valueOf(0.0f);
    /**
     * These three sizes share the same 0 default as the bounds and are copied with them.
     */
    private Float lineSpace = Float.valueOf(0.0f);
    private Float imgSize = Float.valueOf(0.0f);
    private Float contentSize = Float.valueOf(0.0f);
    /**
     * This field name starts with a capital letter, unlike its accessors, so anything that maps
     * fields by name sees it as ImgColor.
     */
    private String ImgColor = "#000000";
    /**
     * Both colour strings start at "#000000". Their setters are the only ones here that reject
     * null.
     */
    private String textColor = "#000000";

    public boolean isVcard() {
        return isVcard;
    }

    /**
     * The getter isVcard and this setter map to one bean property named vcard by JavaBeans naming,
     * while the field itself is isVcard. The heading and company flags follow the same pattern.
     */
    public void setVcard(boolean isVcard) {
        this.isVcard = isVcard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNamePic() {
        return namePic;
    }

    public void setNamePic(String namePic) {
        this.namePic = namePic;
    }

    public String getTelPic() {
        return telPic;
    }

    public void setTelPic(String telPic) {
        this.telPic = telPic;
    }

    public String getCompanyPic() {
        return companyPic;
    }

    public void setCompanyPic(String companyPic) {
        this.companyPic = companyPic;
    }

    public String getEmailPic() {
        return emailPic;
    }

    public void setEmailPic(String emailPic) {
        this.emailPic = emailPic;
    }

    public String getAddressPic() {
        return addressPic;
    }

    public void setAddressPic(String addressPic) {
        this.addressPic = addressPic;
    }

    public boolean isHeadCenter() {
        return isHeadCenter;
    }

    public void setHeadCenter(boolean isHeadCenter) {
        this.isHeadCenter = isHeadCenter;
    }

    public boolean isHeadBold() {
        return isHeadBold;
    }

    public void setHeadBold(boolean isHeadBold) {
        this.isHeadBold = isHeadBold;
    }

    public boolean isCompanyHead() {
        return isCompanyHead;
    }

    public void setCompanyHead(boolean isCompanyHead) {
        this.isCompanyHead = isCompanyHead;
    }

    public boolean isCompanySecond() {
        return isCompanySecond;
    }

    public void setCompanySecond(boolean isCompanySecond) {
        this.isCompanySecond = isCompanySecond;
    }

    /**
     * The boxed value is returned as stored. Unboxing it, as in float left = getHeadLeft(), throws
     * NullPointerException once a null has been set or copied in.
     */
    public Float getHeadLeft() {
        return headLeft;
    }

    public void setHeadLeft(Float headLeft) {
        this.headLeft = headLeft;
    }

    public Float getHeadTop() {
        return headTop;
    }

    public void setHeadTop(Float headTop) {
        this.headTop = headTop;
    }

    public Float getHeadRight() {
        return headRight;
    }

    public void setHeadRight(Float headRight) {
        this.headRight = headRight;
    }

    public Float getHeadBottom() {
        return headBottom;
    }

    public void setHeadBottom(Float headBottom) {
        this.headBottom = headBottom;
    }

    public Float getSecondLeft() {
        return secondLeft;
    }

    public void setSecondLeft(Float secondLeft) {
        this.secondLeft = secondLeft;
    }

    public Float getSecondTop() {
        return secondTop;
    }

    public void setSecondTop(Float secondTop) {
        this.secondTop = secondTop;
    }

    public Float getSecondRight() {
        return secondRight;
    }

    public void setSecondRight(Float secondRight) {
        this.secondRight = secondRight;
    }

    public Float getSecondBottom() {
        return secondBottom;
    }

    public void setSecondBottom(Float secondBottom) {
        this.secondBottom = secondBottom;
    }

    public Float getContentLeft() {
        return contentLeft;
    }

    public void setContentLeft(Float contentLeft) {
        this.contentLeft = contentLeft;
    }

    public Float getContentTop() {
        return contentTop;
    }

    public void setContentTop(Float contentTop) {
        this.contentTop = contentTop;
    }

    public Float getContentRight() {
        return contentRight;
    }

    public void setContentRight(Float contentRight) {
        this.contentRight = contentRight;
    }

    public Float getContentBottom() {
        return contentBottom;
    }

    public void setContentBottom(Float contentBottom) {
        this.contentBottom = contentBottom;
    }

    public Float getLineSpace() {
        return lineSpace;
    }

    public void setLineSpace(Float lineSpace) {
        this.lineSpace = lineSpace;
    }

    public Float getImgSize() {
        return imgSize;
    }

    public void setImgSize(Float imgSize) {
        this.imgSize = imgSize;
    }

    public Float getContentSize() {
        return contentSize;
    }

    public void setContentSize(Float contentSize) {
        this.contentSize = contentSize;
    }

    public final String getImgColor() {
        return this.ImgColor;
    }

    public final void setImgColor(String imgColor) {
        // The check throws before the assignment, so passing null leaves the previous colour in
        // place.
        Intrinsics.checkNotNullParameter(imgColor, "<set-?>");
        this.ImgColor = imgColor;
    }

    public final String getTextColor() {
        return this.textColor;
    }

    public final void setTextColor(String textColor) {
        Intrinsics.checkNotNullParameter(textColor, "<set-?>");
        this.textColor = textColor;
    }

    @Override // java.lang.Object
    public String toString() {
        // Only isVcard is printed, so cards with different contents print the same text.
        return "Vcard [ isVcard " + this.isVcard + " ]";
    }

    /**
     * A null argument leaves this object unchanged. Otherwise all 32 fields are overwritten, and
     * nulls in the source replace the 0 and "#000000" defaults.
     */
    public void copy(CodeVcardBean bean) {
        if (bean == null) {
            return;
        }
        // These are plain reference assignments, so afterwards this object and the source share
        // the same String and Float instances. Because both types are immutable and every setter
        // replaces rather than mutates, a later set on either object does not reach the other.
        this.isVcard = bean.isVcard;
        this.name = bean.name;
        this.tel = bean.tel;
        this.company = bean.company;
        this.email = bean.email;
        this.address = bean.address;
        this.namePic = bean.namePic;
        this.telPic = bean.telPic;
        this.companyPic = bean.companyPic;
        this.emailPic = bean.emailPic;
        this.addressPic = bean.addressPic;
        this.isHeadCenter = bean.isHeadCenter;
        this.isHeadBold = bean.isHeadBold;
        this.isCompanyHead = bean.isCompanyHead;
        this.isCompanySecond = bean.isCompanySecond;
        // For example, a source whose headLeft was set to null makes this headLeft null too, even
        // though this object held 0 before.
        this.headLeft = bean.headLeft;
        this.headTop = bean.headTop;
        this.headRight = bean.headRight;
        this.headBottom = bean.headBottom;
        this.secondLeft = bean.secondLeft;
        this.secondTop = bean.secondTop;
        this.secondRight = bean.secondRight;
        this.secondBottom = bean.secondBottom;
        this.contentLeft = bean.contentLeft;
        this.contentTop = bean.contentTop;
        this.contentRight = bean.contentRight;
        this.contentBottom = bean.contentBottom;
        this.lineSpace = bean.lineSpace;
        this.imgSize = bean.imgSize;
        this.contentSize = bean.contentSize;
        // Both colours are assigned directly here, without going through their setters or the
        // Intrinsics.checkNotNullParameter call in them.
        this.ImgColor = bean.ImgColor;
        this.textColor = bean.textColor;
    }
}
