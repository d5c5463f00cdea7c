/*
 * A RelativeLayout that shows itself and its children through a rectangular clip. The clip grows
 * from a point at half the width and a quarter of the height out to the full bounds, or shrinks
 * back to that point. animateTo runs a 150 ms animator whose values reach setProgress, and draw
 * rebuilds the rectangle from progress and the center set in onMeasure. The view becomes visible
 * when the animation starts and gone at its end if the final state is collapsed.
 */
package com.cyveria.qrcode.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyveria.qrcode.App;

import app.ids.ColorResources;
import com.google.android.material.math.MathUtils;

import androidx.core.content.ContextCompat;

public class RippleTransitionView extends RelativeLayout {
    public final RectF bounds;
    public final Path path;
    public ValueAnimator animator;
    public boolean expanded;
    public int viewHeight;
    public int centerX;
    public int centerY;
    public float progress = 1.0f;
    public float lastProgress;

    public RippleTransitionView(Context context) {
        this(context, null);
    }

    public RippleTransitionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleTransitionView(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The translucent black backdrop is used only when layout or style gave no background. The
        // background is painted inside super.draw, so it is clipped and revealed with the
        // children.
        if (getBackground() == null) {
            setBackgroundColor(
                    ContextCompat.getColor(App.instance,
                            ColorResources.black_70alpha));
        }
        this.path = new Path();
        this.bounds = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
        this.path.setFillType(Path.FillType.EVEN_ODD);
    }

    public final void animateTo(float from, float to, boolean expanded) {
        // While an animation runs, a request for the opposite state reverses it in place and flips
        // the flag. A request for the same state is ignored, so repeated calls do not restart it.
        if (this.animator != null && this.animator.isRunning()) {
            if (this.expanded != expanded) {
                this.animator.reverse();
                this.expanded = expanded;
            }
            return;
        }
        this.expanded = expanded;
        // Collapsing an already hidden view does nothing, since onAnimationStart would otherwise
        // make it visible only to shrink it.
        if (getVisibility() != VISIBLE && !this.expanded) {
            return;
        }
        this.animator = ValueAnimator.ofFloat(from, to).setDuration(150);
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                float progress = MathUtils.lerp(from, to, animation.getAnimatedFraction());
                setProgress(progress);
            }
        });

        this.animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Reads the field rather than the argument, so a reversal made mid-run decides the
                // final visibility.
                if (RippleTransitionView.this.expanded) {
                    setVisibility(RippleTransitionView.VISIBLE);
                } else {
                    setVisibility(RippleTransitionView.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                setVisibility(RippleTransitionView.VISIBLE);
            }
        });
        this.animator.start();
    }

    // nothing of its own to draw; the clip is applied in draw()
    @Override
    public final void onDraw(@NonNull Canvas canvas) {
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        int save = canvas.save();
        // The path is rebuilt only when progress changes or the view is measured again.
        // lastProgress starts at 0 and progress at 1, so the first draw always builds it.
        if (lastProgress != progress) {
            lastProgress = progress;
            // With width 1080 and height 1920, centerX is 540 and centerY 480. At progress 0.5 the
            // rectangle is left 270, right 810, top 240 and bottom 480 + 1440 × 0.5 = 1200. At 0
            // it collapses to the center point, and at 1 it covers the view.
            bounds.left = centerX - centerX * progress;
            bounds.right = centerX + centerX * progress;
            bounds.top = centerY - centerY * progress;
            bounds.bottom = centerY + (viewHeight - centerY) * progress;
            path.reset();
            this.path.addRect(this.bounds, Path.Direction.CW);
        }
        canvas.clipPath(path);
        super.draw(canvas);
        // Restoring drops the clip so it does not affect drawing that happens after this view.
        canvas.restoreToCount(save);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        int centerX = getMeasuredWidth() / 2;
        int centerY = viewHeight / 4;
        setCenterXY(centerX, centerY);
        // NaN never equals any float, so the next draw rebuilds the rectangle for the new size
        // even if progress is unchanged.
        lastProgress = Float.NaN;
    }

    public void expand() {
        animateTo(0.0F, 1.0F, true);
    }

    public void unexpand() {
        animateTo(1.0F, 0.0F, false);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        postInvalidate();
    }

    public void setCenterXY(int centerX, int centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public void setCornerRadius(int cornerRadius) {
    }

    public void updateRoundShowRadius(int roundShowRadius) {
        postInvalidate();
    }
}
