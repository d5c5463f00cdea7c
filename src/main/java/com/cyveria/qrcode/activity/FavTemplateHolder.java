/*
 * Holds a FavTemplateActivity reference and has no behaviour of its own.
 */
package com.cyveria.qrcode.activity;

public final class FavTemplateHolder {
    public final FavTemplateActivity activity;

    public FavTemplateHolder(FavTemplateActivity activity) {
        this.activity = activity;
    }
}
