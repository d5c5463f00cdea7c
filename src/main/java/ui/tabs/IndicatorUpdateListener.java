/*
 * Bridges a ValueAnimator to the sliding indicator: on each frame it passes the animator's
 * fraction, from 0 to 1, together with the two tab views fixed at construction, to
 * updateIndicatorPosition.
 */
package ui.tabs;

import android.animation.ValueAnimator;
import android.view.View;

public final class IndicatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SlidingTabIndicator indicator;
    public final View startView;
    public final View endView;

    public IndicatorUpdateListener(SlidingTabIndicator indicator, View startView, View endView) {
        this.indicator = indicator;
        this.startView = startView;
        this.endView = endView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float fraction = animator.getAnimatedFraction();
        indicator.updateIndicatorPosition(this.startView, this.endView, fraction);
    }
}
