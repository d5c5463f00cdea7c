/*
 * Draws the scanner overlay. getFramingRect works out a square frame from the view size and two
 * static cached tops. onDraw dims everything around that frame, outlines it and draws its corners,
 * the decoder's possible result points and a tap's focus mark. The cached tops are shared by every
 * instance and are cleared on a size change or a style change, so the next getFramingRect
 * recomputes them. Callers fill possibleResultPoints and the focus fields, and onDraw keeps
 * redrawing itself while the focus mark is due.
 */
package com.cyveria.qrcode.qr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;

import app.ids.ColorResources;

/**
 * The overlay above the camera preview: darkens everything but the scan frame (a square 62.5% of
 * the width, its top at portraitFrameTop or landscapeFrameTop), draws the frame corners, the
 * possible result points the decoder reports and, for a second after a tap, the focus mark.
 */
public final class ViewfinderView extends View {
    /**
     * Cached top of the frame for a portrait view. 0 means it has not been worked out yet, so
     * getFramingRect computes it on its next call.
     */
    public static int portraitFrameTop = 0;
    public static int landscapeFrameTop = 0;
    private static final long FOCUS_MARK_MS = 1000L;
    private static final long ANIMATION_DELAY_MS = 80L;

    public final ArrayList<ResultPoint> possibleResultPoints = new ArrayList<>(5);
    public boolean drawResultPoints = true;
    public float focusX;
    public float focusY;
    public long focusTime;
    public boolean newActivityStyle;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int maskColor;
    private final int cornerColor;
    private final int resultPointColor;
    private final int frameColor;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps the mask colour's RGB and replaces its alpha with 0x60, so the area around the
        // frame is dimmed rather than hidden.
        maskColor = ContextCompat.getColor(context, ColorResources.viewfinder_mask) & 0x00FFFFFF | 0x60000000;
        cornerColor = ContextCompat.getColor(context, ColorResources.viewfinder_corner);
        resultPointColor = ContextCompat.getColor(context, ColorResources.viewfinder_result_point_color);
        frameColor = ContextCompat.getColor(context, ColorResources.viewfinder_frame);
    }

    /**
     * The decorate flow's style: the frame sits higher, in the upper quarter of the screen.
     */
    public void setNewActivityStyle(boolean newStyle) {
        this.newActivityStyle = newStyle;
        portraitFrameTop = 0;
        landscapeFrameTop = 0;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        portraitFrameTop = 0;
        landscapeFrameTop = 0;
    }

    public Rect getFramingRect() {
        int width = getWidth();
        int height = getHeight();
        // Before layout the size is 0, so there is no frame and onDraw draws nothing.
        if (width == 0 || height == 0) {
            return null;
        }
        // The frame side is 62.5% of the narrower of the view width and the screen width. Example:
        // a 1080x1920 view gives size 675 and left 202. In portrait the top is (1920-675)/2 = 622,
        // or 1920/4 - 675/4 = 480 - 168 = 312 in the new style.
        int size = (int) (Math.min(width, getResources().getDisplayMetrics().widthPixels) * 0.625f);
        int top;
        if (width < height) {
            if (portraitFrameTop == 0) {
                portraitFrameTop = newActivityStyle ? height / 4 - size / 4 : (height - size) / 2;
            }
            top = portraitFrameTop;
        } else {
            if (landscapeFrameTop == 0) {
                landscapeFrameTop = (height - size) / 2;
            }
            top = landscapeFrameTop;
        }
        int left = (width - size) / 2;
        return new Rect(left, top, left + size, top + size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = getFramingRect();
        if (frame == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(maskColor);
        // Four bands cover the view above, left of, right of and below the frame. The +1 offsets
        // leave the frame's right and bottom edge pixels undimmed.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        paint.setColor(frameColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        canvas.drawRect(frame, paint);

        // Each corner is two filled bars, a tenth of the frame side long and 8 px thick, one along
        // the edge and one along the side. A 675 px frame gets 67 px bars.
        int corner = frame.width() / 10;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(cornerColor);
        int thick = 8;
        canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
        canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);

        if (drawResultPoints) {
            paint.setColor(resultPointColor);
            // Locked on the list, so code that adds or clears points from another thread has to
            // lock the same list.
            synchronized (possibleResultPoints) {
                // The points are in view coordinates relative to the centre of the frame.
                for (ResultPoint point : possibleResultPoints) {
                    canvas.drawCircle(frame.centerX() + point.getX(), frame.centerY() + point.getY(), 6f, paint);
                }
            }
        }

        long sinceFocus = System.currentTimeMillis() - focusTime;
        // focusTime 0 means no tap yet. focusX and focusY are screen coordinates, so the view's
        // own screen position is subtracted before the 60 px ring is drawn.
        if (focusTime != 0 && sinceFocus < FOCUS_MARK_MS) {
            int[] location = new int[2];
            getLocationOnScreen(location);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(cornerColor);
            paint.setStrokeWidth(3f);
            canvas.drawCircle(focusX - location[0], focusY - location[1], 60f, paint);
            // Redrawn until the focus mark has had its second.
            postInvalidateDelayed(ANIMATION_DELAY_MS);
        }
    }
}
