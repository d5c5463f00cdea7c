/*
 * Describes the code's dot style: an int type, a cover, a vip flag and a matrix of CodeStyleBean
 * entries. isEdit reports an unedited state for type 2 with a matrix of at most one entry. copy
 * rebuilds the matrix with fresh entry objects instead of sharing the source list.
 */
package com.cyveria.qrcode.model;

import java.util.ArrayList;

public final class CodePointBean {

    /**
     * Default type 2 together with the empty default matrix makes a fresh bean report isEdit
     * false.
     */
    private int type = 2;
    private String cover;
    private ArrayList<CodeStyleBean> matrix = new ArrayList<CodeStyleBean>();
    private boolean vip;

    public final int getType() {
        return this.type;
    }

    public final ArrayList<CodeStyleBean> getMatrix() {
        return this.matrix;
    }

    public final void setType(int num) {
        this.type = num;
    }

    public final String getCover() {
        return this.cover;
    }

    public final void setCover(String cover) {
        this.cover = cover;
    }

    public final void setMatrix(ArrayList<CodeStyleBean> arrayList) {
        this.matrix = arrayList;
    }

    public final boolean getVip() {
        return vip;
    }


    public final void setVip(boolean value) {
        this.vip = value;
    }

    /**
     * False only when type is 2 and the matrix is non-null and holds 0 or 1 entries. Any other
     * type, a null matrix, or two or more entries gives true. Example: type 2 with 3 entries is
     * true; type 1 with an empty matrix is true.
     */
    public final boolean isEdit() {
        if (this.type == 2) {
            if (this.matrix != null && this.matrix.size() == 0) {
                return false;
            }
        }
        if (this.type == 2) {
            if (this.matrix != null && this.matrix.size() == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null is a no-op. The matrix is always replaced by a new list, so adding or removing entries
     * in one bean's list leaves the other's alone. A null source matrix yields an empty list here,
     * not null.
     */
    public final void copy(CodePointBean other) {
        if (other == null) {
            return;
        }
        this.type = other.type;
        this.cover = other.cover;
        this.vip = other.vip;
        this.matrix = new ArrayList<CodeStyleBean>();
        if (other.matrix != null) {
            for (CodeStyleBean codeStyleBean : other.matrix) {
                CodeStyleBean copy = new CodeStyleBean();
                copy.setType(codeStyleBean.getType());
                copy.setArrayX(codeStyleBean.getArrayX());
                copy.setArrayY(codeStyleBean.getArrayY());
                copy.setCodeTarget(codeStyleBean.getCodeTarget());
                copy.setPicName(codeStyleBean.getPicName());
                copy.setPicName2(codeStyleBean.getPicName2());
                copy.setPicName3(codeStyleBean.getPicName3());
                copy.setPicName4(codeStyleBean.getPicName4());
                copy.setPicName5(codeStyleBean.getPicName5());
                copy.setBitmap(codeStyleBean.getBitmap());
                copy.setBitmap2(codeStyleBean.getBitmap2());
                copy.setBitmap3(codeStyleBean.getBitmap3());
                copy.setBitmap4(codeStyleBean.getBitmap4());
                copy.setBitmap5(codeStyleBean.getBitmap5());

                if (this.matrix != null) {
                    this.matrix.add(copy);
                }
            }
        }
    }

    /**
     * Prints the matrix size, or null when the matrix is null, rather than its entries.
     */
    public String toString() {
        String text = "Dot [ type " + this.type + " matrix " + (this.matrix != null ? Integer.valueOf(this.matrix.size()) : null) + " ]";
        return text;
    }
}
