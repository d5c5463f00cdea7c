/*
 * Once a Lottie composition has loaded, starts the arrow animation view on one of two billing
 * activity types, chosen by kind. Kind 0 casts the held activity to the Christmas variant, and any
 * other kind casts it to the second variant. The caller must pair each kind with the matching
 * activity, or the cast throws ClassCastException.
 */
package app.billing;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.cyveria.qrcode.base.BaseActivity;
import com.cyveria.qrcode.billing.VipBillingActivity6Christmas;
import com.cyveria.qrcode.billing.VipBillingActivity6Second;

public final class LottieStopTask implements LottieOnCompositionLoadedListener {

    public final int kind;
    public final BaseActivity activity;

    public LottieStopTask(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onCompositionLoaded(LottieComposition composition) {
        playAnimation();
    }

    /** Starts the arrow once its composition is loaded. */
    public void playAnimation() {
        // In both branches, break and return end the method the same way, since nothing follows
        // the switch.
        switch (kind) {
            case 0:
                LottieAnimationView arrowAnimation =
                        ((VipBillingActivity6Christmas) activity).arrowAnimation;
                // A null arrow view leaves nothing to start.
                if (arrowAnimation != null) {
                    arrowAnimation.playAnimation();
                    break;
                } else {
                    return;
                }
            default:
                // Covers every kind except 0, for example 1 or 5, so the activity must be a
                // VipBillingActivity6Second here.
                LottieAnimationView arrowAnimation2 =
                        ((VipBillingActivity6Second) activity).arrowAnimation;
                if (arrowAnimation2 != null) {
                    arrowAnimation2.playAnimation();
                    break;
                } else {
                    return;
                }
        }
    }
}
