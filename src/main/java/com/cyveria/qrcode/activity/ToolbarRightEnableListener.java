/*
 * Turns the input screen's toolbar right button on or off whenever the callback reports a state
 * change. Both type branches make the same call, and a null toolbar makes the call do nothing.
 */
package com.cyveria.qrcode.activity;

import com.cyveria.qrcode.view.ToolbarView;
import app.create.BooleanCallback;

public final class ToolbarRightEnableListener implements
        BooleanCallback {
    public final int type;
    public final InputActivity activity;

    public ToolbarRightEnableListener(InputActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(boolean enabled) {
        ToolbarView toolbar;
        switch (type) {
            case 0:
                toolbar = activity.toolbar;
                if (toolbar != null) {
                    toolbar.setToolbarRightBtnEnable(enabled);
                }
                return;
            default:
                toolbar = activity.toolbar;
                if (toolbar != null) {
                    toolbar.setToolbarRightBtnEnable(enabled);
                }
        }
    }
}
