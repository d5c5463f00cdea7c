/*
 * One tab of a tab configuration: a numeric id, a map of names under string keys and a list of
 * IdConfigBean entries. The map and list start null and are stored as given by the setters.
 */
package com.cyveria.qrcode.model;

import java.util.ArrayList;
import java.util.Map;

public final class TabConfigBean {

    private long id;
    private Map<String, String> nameMap;
    private ArrayList<IdConfigBean> list;

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final Map<String, String> getNameMap() {
        return this.nameMap;
    }

    public final void setNameMap(Map<String, String> map) {
        this.nameMap = map;
    }

    public final ArrayList<IdConfigBean> getList() {
        return this.list;
    }

    public final void setList(ArrayList<IdConfigBean> arrayList) {
        this.list = arrayList;
    }
}
