/*
 * Holds a dot design: a type defaulting to 2, a cover string, a vip flag and a matrix of
 * CodeStyleBean entries. copy gives this bean its own list of new entries built from another
 * bean's, and isEdit decides whether the design differs from the default.
 */
package com.cyveria.qrcode.model;

import java.util.ArrayList;

public final class QRDotsBean {
    private String cover;
    private ArrayList<CodeStyleBean> matrix = new ArrayList<>();
    private int type = 2;
    private boolean vip;

    /**
     * A null bean changes nothing. The matrix is always replaced by a new list, and a null source
     * matrix leaves it empty. Each entry is rebuilt field by field and shares the same Bitmap
     * objects. Order and list are not carried, so a copy's rotation in getPic starts over at index
     * 0.
     */
    public final void copy(QRDotsBean bean) {
        if (bean == null) {
            return;
        }
        this.type = bean.type;
        this.cover = bean.cover;
        this.vip = bean.vip;
        this.matrix = new ArrayList<>();
        ArrayList<CodeStyleBean> source = bean.matrix;
        if (source != null) {
            for (CodeStyleBean detail : source) {
                CodeStyleBean detailCopy = new CodeStyleBean();
                detailCopy.setType(detail.getType());
                detailCopy.setArrayX(detail.getArrayX());
                detailCopy.setArrayY(detail.getArrayY());
                detailCopy.setCodeTarget(detail.getCodeTarget());
                detailCopy.setPicName(detail.getPicName());
                detailCopy.setPicName2(detail.getPicName2());
                detailCopy.setPicName3(detail.getPicName3());
                detailCopy.setPicName4(detail.getPicName4());
                detailCopy.setPicName5(detail.getPicName5());
                detailCopy.setBitmap(detail.getBitmap());
                detailCopy.setBitmap2(detail.getBitmap2());
                detailCopy.setBitmap3(detail.getBitmap3());
                detailCopy.setBitmap4(detail.getBitmap4());
                detailCopy.setBitmap5(detail.getBitmap5());
                // getMatrix returns the list created above, so each copy is appended in source
                // order.
                ArrayList<CodeStyleBean> matrix = getMatrix();
                if (matrix != null) {
                    matrix.add(detailCopy);
                }
            }
        }
    }

    public final String getCover() {
        return this.cover;
    }

    public final ArrayList<CodeStyleBean> getMatrix() {
        return this.matrix;
    }

    public final int getType() {
        return this.type;
    }

    public final boolean getVip() {
        return this.vip;
    }

    public final boolean isEdit() {
        // Type 2 with an empty or single-entry matrix counts as the default
        if (this.type == 2) {
            ArrayList<CodeStyleBean> matrix = this.matrix;
            if (matrix != null && matrix.size() == 0) {
                return false;
            }
        }
        if (this.type == 2) {
            ArrayList<CodeStyleBean> matrix = this.matrix;
            if (matrix != null && matrix.size() == 1) {
                return false;
            }
        }
        // Anything else counts as edited: a type other than 2, a null matrix, or type 2 with two
        // or more entries. For example, type 3 with an empty matrix returns true.
        return true;
    }

    public final void setCover(String cover) {
        this.cover = cover;
    }

    public final void setMatrix(ArrayList<CodeStyleBean> matrix) {
        this.matrix = matrix;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setVip(boolean vip) {
        this.vip = vip;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("Dot [ type ");
        builder.append(String.valueOf(this.type));
        builder.append(" matrix ");
        ArrayList<CodeStyleBean> matrix = this.matrix;
        // A null matrix prints as null instead of a size.
        return builder.append(matrix == null ? null : Integer.valueOf(matrix.size())).append(" ]").toString();
    }
}
