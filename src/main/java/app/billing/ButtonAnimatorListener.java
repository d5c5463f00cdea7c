/*
 * When an earlier animation ends, plays two object animators together through a shared AnimatorSet
 * with an accelerate-decelerate curve over 300 ms. It then schedules the activity's arrow runnable
 * on the app's main handler. The start, cancel and repeat callbacks do nothing.
 */
package app.billing;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.billing.VipBillingActivity2;

public final class ButtonAnimatorListener implements Animator.AnimatorListener {

    public final VipBillingActivity2 activity;
    public final AnimatorSet set;
    public final ObjectAnimator firstAnimator;
    public final ObjectAnimator secondAnimator;

    public ButtonAnimatorListener(VipBillingActivity2 activity, AnimatorSet set,
                                  ObjectAnimator firstAnimator, ObjectAnimator secondAnimator) {
        this.activity = activity;
        this.set = set;
        this.firstAnimator = firstAnimator;
        this.secondAnimator = secondAnimator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        AnimatorSet set = this.set;
        // play(...).with(...) starts both animators at the same moment, so the interpolator and
        // duration set below apply to the pair.
        set.play(firstAnimator).with(secondAnimator);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.setDuration(300L);
        set.start();
        // The 400 ms delay exceeds the 300 ms set duration, so the arrow runnable is queued to run
        // about 100 ms after this pair finishes.
        App.instance.mainHandler.postDelayed(activity.arrowAnimationRunnable, 400L);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
