/*
 * Positions a tab indicator drawable for an animation fraction between two tab views, using the
 * bounds that TabIndicatorInterpolator.a reports for each view; only the left and right edges
 * change, while top and bottom are kept from the drawable's current bounds.
 */
package ui.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.animation.AnimationUtils;
import ui.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

/** Mode 0 stretches the indicator between tabs; any other mode fades it out and back in. */
public final class ElasticOrFadeIndicatorInterpolator extends TabIndicatorInterpolator {
    public final int mode;

    public ElasticOrFadeIndicatorInterpolator(int mode) {
        this.mode = mode;
    }

    @Override
    public final void b(
            TabLayout layout,
            View startView, View endView, float fraction,
            Drawable indicator) {
        switch (mode) {
            case 0 -> {
                RectF startBounds = TabIndicatorInterpolator.a(layout, startView);
                RectF endBounds = TabIndicatorInterpolator.a(layout, endView);
                float left;
                float right;
                // Direction comes from the left edges, and equal edges take the second branch; at
                // fraction 0.5 the curves give about 0.707 and 0.293, so the leading edge has
                // covered about 71% of its travel and the trailing edge about 29%.
                if (startBounds.left < endBounds.left) {
                    // Moving right: the right edge leads, the left edge follows
                    left = (float) (1 - Math.cos(fraction * Math.PI / 2));
                    right = (float) Math.sin(fraction * Math.PI / 2);
                } else {
                    // Moving left: the left edge leads, the right edge follows
                    left = (float) Math.sin(fraction * Math.PI / 2);
                    right = (float) (1 - Math.cos(fraction * Math.PI / 2));
                }
                indicator.setBounds(
                        AnimationUtils.lerp((int) startBounds.left, (int) endBounds.left, left),
                        indicator.getBounds().top,
                        AnimationUtils.lerp((int) startBounds.right, (int) endBounds.right, right),
                        indicator.getBounds().bottom);
            }
            default -> {
                // The target switches at 0.5, exactly when alpha reaches 0, so the jump to the new
                // tab is hidden; at fraction 0.25 alpha is 0.5, which becomes 127 after
                // truncation.
                View targetView = fraction < 0.5 ? startView : endView;
                RectF targetBounds =
                        TabIndicatorInterpolator.a(layout, targetView);
                float alpha =
                        fraction < 0.5
                                ? AnimationUtils.lerp(1, 0, 0, 0.5f, fraction)
                                : AnimationUtils.lerp(0, 1, 0.5f, 1, fraction);
                indicator.setBounds(
                        (int) targetBounds.left,
                        indicator.getBounds().top,
                        (int) targetBounds.right,
                        indicator.getBounds().bottom);
                indicator.setAlpha((int) (alpha * 0xff));
            }
        }
    }
}
