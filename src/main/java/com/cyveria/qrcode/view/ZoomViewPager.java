package com.cyveria.qrcode.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose side pages are drawn scaled down, growing to full size as they reach the
 * centre.
 */
public class ZoomViewPager extends ViewPager {
    public static final float MIN_SCALE = 0.85f;

    public ZoomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new ZoomTransformer());
    }

    public static final class ZoomTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            float scale = Math.max(MIN_SCALE, 1f - Math.abs(position) * (1f - MIN_SCALE));
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
