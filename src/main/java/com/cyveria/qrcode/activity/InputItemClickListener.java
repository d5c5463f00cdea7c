/*
 * Handles a tap on a grid item in the input screen. It switches the activity to the tapped type,
 * then logs input_create_click with that type as its parameter.
 */
package com.cyveria.qrcode.activity;

import app.analytics.AdAnalytics;
import com.cyveria.qrcode.view.GridItemLayout;

public final class InputItemClickListener implements GridItemLayout.OnItemClickListener {
    public final InputActivity activity;

    public InputItemClickListener(InputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClicked(GridItemLayout layout, String type) {
        this.activity.switchType(type);
        AdAnalytics.instance.logEventWithParam("input_create_click", "type", type);
    }
}
