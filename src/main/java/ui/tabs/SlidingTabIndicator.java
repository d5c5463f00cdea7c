/*
 * Lays out tab views in a row and draws the TabLayout's indicator drawable beneath them. The
 * indicator's horizontal bounds live in the drawable, and the position it stands at is kept in
 * tabLayout.a. Layout either snaps the indicator to that position or retargets a running
 * animation. Animation frames pass through IndicatorUpdateListener to updateIndicatorPosition,
 * which delegates to the layout's interpolator. Edges of -1 mark an indicator that is hidden or
 * not yet placed.
 */
package ui.tabs;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.internal.ViewUtils;
import ui.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

public final class SlidingTabIndicator extends LinearLayout {
    public ValueAnimator animator;
    public final TabLayout tabLayout;
    public static final int INITIAL_POSITION;

    public SlidingTabIndicator(TabLayout tabLayout, Context context) {
        super(context);
        this.tabLayout = tabLayout;
        // LinearLayout skips draw when it has no background; clearing that flag makes the
        // overridden draw run so the indicator gets painted.
        setWillNotDraw(false);
    }

    public final void moveIndicatorTo(int position) {
        TabLayout tabLayout = this.tabLayout;
        // Snaps only when tabLayout.U is 0 or the indicator is still at -1/-1; otherwise the
        // bounds are left as they are.
        if (tabLayout.U == 0
                || (tabLayout.getTabSelectedIndicator().getBounds().left == -1
                        && tabLayout.getTabSelectedIndicator().getBounds().right == -1)) {
            View selectedTitle = getChildAt(position);
            TabIndicatorInterpolator tabIndicatorInterpolator = tabLayout.I;
            Drawable indicator = tabLayout.o;
            tabIndicatorInterpolator.getClass();
            RectF selectedBounds = TabIndicatorInterpolator.a(tabLayout, selectedTitle);
            indicator.setBounds(
                    (int) selectedBounds.left,
                    indicator.getBounds().top,
                    (int) selectedBounds.right,
                    indicator.getBounds().bottom);
            tabLayout.a = position;
        }
    }

    public final void setIndicatorHeight(int height) {
        // Sets top to 0 and bottom to the height; draw later reads this height and moves top and
        // bottom to match the gravity.
        Rect bounds = this.tabLayout.o.getBounds();
        this.tabLayout.o.setBounds(bounds.left, 0, bounds.right, height);
        requestLayout();
    }

    public final void updateIndicatorPosition(View start, View end, float position) {
        TabLayout tabLayout = this.tabLayout;
        // A missing or zero-width start view can supply no bounds, so both edges become -1; draw
        // then sees zero width and skips painting.
        if (start == null || start.getWidth() <= 0) {
            Drawable indicator = tabLayout.o;
            indicator.setBounds(
                    -1, indicator.getBounds().top, -1, tabLayout.o.getBounds().bottom);
        } else {
            tabLayout.I.b(tabLayout, start, end, position, tabLayout.o);
        }

        postInvalidateOnAnimation();
    }

    public final void animateIndicatorTo(int position, int duration, boolean forward) {
        TabLayout tabLayout = this.tabLayout;
        if (tabLayout.a == position) {
            return;
        }

        View currentIndicatorView = getChildAt(tabLayout.getSelectedTabPosition());
        View targetIndicatorView = getChildAt(position);
        // If the target tab has no child view yet, the indicator snaps to the selected tab instead
        // of animating.
        if (targetIndicatorView == null) {
            moveIndicatorTo(tabLayout.getSelectedTabPosition());
            return;
        }

        tabLayout.a = position;

        IndicatorUpdateListener updateListener =
                new IndicatorUpdateListener(this, currentIndicatorView, targetIndicatorView);

        if (forward) {
            ValueAnimator animationAnimator = new ValueAnimator();
            this.animator = animationAnimator;
            animationAnimator.setInterpolator(tabLayout.J);
            animationAnimator.setDuration(duration);
            animationAnimator.setFloatValues(0, 1);
            animationAnimator.addUpdateListener(updateListener);
            animationAnimator.start();
        } else {
            // Retargeting reuses the running animator and swaps its listener for one with the new
            // views, so the remaining fraction heads to the new tab; onLayout makes this call only
            // when animator is non-null.
            animator.removeAllUpdateListeners();
            animator.addUpdateListener(updateListener);
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        TabLayout tabLayout = this.tabLayout;
        int i = tabLayout.o.getBounds().height();
        if (i < 0) {
            i = tabLayout.o.getIntrinsicHeight();
        }
        int top;
        int bottom;
        // Placement by tabLayout.B: 0 bottom, 1 centred, 2 top, 3 full height, anything else zero
        // height; with a height of 48 and an indicator of 6, case 1 gives top 21 and bottom 27.
        switch (tabLayout.B) {
            case 0:
                top = getHeight() - i;
                bottom = getHeight();
                break;
            case 1:
                top = (getHeight() - i) / 2;
                bottom = (getHeight() + i) / 2;
                break;
            case 2:
                top = 0;
                bottom = i;
                break;
            case 3:
                top = 0;
                bottom = getHeight();
                break;
            default:
                top = 0;
                bottom = 0;
                break;
        }
        if (tabLayout.o.getBounds().width() > 0) {
            Rect bounds = tabLayout.o.getBounds();
            tabLayout.o.setBounds(bounds.left, top, bounds.right, bottom);
            tabLayout.o.draw(canvas);
        }
        super.draw(canvas);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        ValueAnimator currentAnimator = animator;
        TabLayout tabLayout = this.tabLayout;
        // A running animation is retargeted rather than restarted, so a layout pass in
        // mid-animation causes no jump; the -1 duration is not used on that path.
        if (currentAnimator != null && currentAnimator.isRunning()) {
            animateIndicatorTo(tabLayout.getSelectedTabPosition(), -1, false);
        } else {
            // -1 means no position has been recorded yet, so the selected tab is used.
            if (tabLayout.a == -1) {
                tabLayout.a = tabLayout.getSelectedTabPosition();
            }
            moveIndicatorTo(tabLayout.a);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Equalising the tab widths applies only under an exact width spec; 1073741824 is
        // MeasureSpec.EXACTLY.
        if (View.MeasureSpec.getMode(widthMeasureSpec) != 1073741824) {
            return;
        }

        TabLayout tabLayout = this.tabLayout;
        if (tabLayout.z == 1 || tabLayout.C == 2) {
            int childCount = getChildCount();

            int i;

            int largestTabWidth = 0;
            for (i = 0; i < childCount; ++i) {
                View child = getChildAt(i);
                if (child.getVisibility() == View.VISIBLE) {
                    largestTabWidth = Math.max(largestTabWidth, child.getMeasuredWidth());
                }
            }

            if (largestTabWidth <= 0) {
                return;
            }

            int gutter = (int) ViewUtils.dpToPx(getContext(), 16);
            boolean remeasure = false;
            // For example, 4 tabs with a widest of 100 px need 400 px, which must not exceed the
            // measured width minus a 16 dp gutter on each side.
            if (largestTabWidth * childCount > getMeasuredWidth() - 2 * gutter) {
                // The tabs don't fit: reset the tab gravity and update the tab views.
                tabLayout.z = 0;
                tabLayout.l(false);
                remeasure = true;
            } else {
                // The tabs fit: give every tab the width of the widest one.
                for (i = 0; i < childCount; ++i) {
                    LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
                    if (lp.width != largestTabWidth || lp.weight != 0) {
                        lp.width = largestTabWidth;
                        lp.weight = 0;
                        remeasure = true;
                    }
                }
            }

            // A second measure pass applies the changed parameters; without it the children keep
            // the sizes from the first pass.
            if (remeasure) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    static {
        INITIAL_POSITION = 0;
    }
}
