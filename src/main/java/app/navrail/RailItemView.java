/*
 * A navigation bar item that uses the rail item layout and icon margin. When measured with an
 * unspecified height, it keeps at least its measured height.
 */
package app.navrail;

import android.content.Context;

import com.google.android.material.R;
import com.google.android.material.navigation.NavigationBarItemView;

public final class RailItemView extends NavigationBarItemView {

    @Override
    public final int getItemLayoutResId() {
        return R.layout.mtrl_navigation_rail_item;
    }

    @Override
    public final int getItemDefaultMarginResId() {
        return R.dimen.mtrl_navigation_rail_icon_margin;
    }

    public RailItemView(Context context) {
        super(context);
    }

    @Override
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // Mode 0 is MeasureSpec.UNSPECIFIED. The height becomes the larger of the measured height
        // and the spec's size, so 48 and 56 give 56.
        if (MeasureSpec.getMode(i2) == 0) {
            i2 = MeasureSpec.getSize(i2);
            i2 = Math.max(getMeasuredHeight(), i2);
            setMeasuredDimension(getMeasuredWidthAndState(), i2);
        }
    }
}
