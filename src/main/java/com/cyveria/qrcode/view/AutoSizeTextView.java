/*
 * Shrinks its text after measuring when autoMaxLines lines would not fit the measured content
 * height; 0, the default, turns this off.
 */
package com.cyveria.qrcode.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.cyveria.qrcode.R;

public class AutoSizeTextView extends TextView {
    public int maxLines = 0;

    public AutoSizeTextView(Context context) {
        this(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.AutoSizeTextView);
        maxLines = attributes.getInteger(R.styleable.AutoSizeTextView_autoMaxLines, 0);
        attributes.recycle();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int measuredHeight = this.getMeasuredHeight();
        final int lineHeight = this.getLineHeight();
        if (maxLines != 0) {
            // Surplus is the height maxLines lines need beyond the content area: lineHeight 50,
            // maxLines 3, measured 130 with 10 px padding top and bottom gives 150 - 110 = 40.
            int surplusHeight = lineHeight * maxLines - (measuredHeight - getPaddingTop() - getPaddingBottom());
            if (surplusHeight > 0) {
                // Integer division spreads the surplus over the lines, 40 / 3 = 13, so the size
                // drops by 13 px; setTextSize asks for a new layout, so the check runs again while
                // a surplus remains.
                float newTextSize = getTextSize() - (surplusHeight / maxLines);
                setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
            }
        }

    }
}
