/*
 * Holds a version number and a list of TabBean entries. The list starts null, and setList stores
 * the given instance without copying it.
 */
package com.cyveria.qrcode.model;

import java.util.ArrayList;

public final class TabListBean {
    private long version;
    private ArrayList<TabBean> list;

    public final long getVersion() {
        return version;
    }

    public final void setVersion(long version) {
        this.version = version;
    }

    public final ArrayList<TabBean> getList() {
        return list;
    }

    public final void setList(ArrayList<TabBean> lists) {
        this.list = lists;
    }
}
