package com.cyveria.qrcode.model;

/**
 * One entry of a tab's id list in the template JSON: {"id": n}.
 */
public final class IdConfigBean {
    private long id;

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }
}
