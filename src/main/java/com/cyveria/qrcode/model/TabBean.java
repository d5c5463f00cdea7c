package com.cyveria.qrcode.model;

import java.util.ArrayList;
import java.util.Map;

/**
 * A tab with an id, a name map keyed by string, and a list of IdConfigBean items. Both collections start
 * null and are stored and returned as the same instances, with no copy.
 */
public final class TabBean {
    private long id;
    private Map<String, String> nameMap;
    private ArrayList<IdConfigBean> list;

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final Map<String, String> getNameMap() {
        return nameMap;
    }

    public final void setNameMap(Map<String, String> nameMap) {
        this.nameMap = nameMap;
    }

    public final ArrayList<IdConfigBean> getList() {
        return list;
    }

    public final void setList(ArrayList<IdConfigBean> lists) {
        this.list = lists;
    }
}
