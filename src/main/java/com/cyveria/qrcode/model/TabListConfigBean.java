/*
 * Top-level tab configuration: a version number and the list of TabConfigBean tabs. The list is
 * null until set.
 */
package com.cyveria.qrcode.model;

import java.util.ArrayList;

public final class TabListConfigBean {

    private long version;
    private ArrayList<TabConfigBean> list;

    public final long getVersion() {
        return this.version;
    }

    public final void setVersion(long version) {
        this.version = version;
    }

    public final ArrayList<TabConfigBean> getList() {
        return this.list;
    }

    public final void setList(ArrayList<TabConfigBean> arrayList) {
        this.list = arrayList;
    }
}
