package com.cyveria.qrcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The in-app browser's thin progress bar. Progress runs from 0 to 400 (the page's percentage times
 * four); the bar draws that share of its width.
 */
public class WebViewBar extends View {
    public static final int MAX = 400;

    public int mProgress = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WebViewBar(Context context) {
        this(context, null);
    }

    public WebViewBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#FF3D7BF7"));
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth() * (mProgress / (float) MAX), getHeight(), paint);
    }
}
