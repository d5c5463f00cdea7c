package app.billing;

import com.airbnb.lottie.LottieAnimationView;
import com.cyveria.qrcode.base.BaseActivity;
import com.cyveria.qrcode.billing.VipBillingActivity6Christmas;
import com.cyveria.qrcode.billing.VipBillingActivity6Second;

/**
 * Kind 0 requires a VipBillingActivity6Christmas and every other kind a VipBillingActivity6Second.
 * A mismatched activity throws ClassCastException on the cast.
 */
public final class LottieStopTask {

    public final int kind;
    public final BaseActivity activity;

    public LottieStopTask(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public void stopAnimation() {
        switch (kind) {
            case 0:
                LottieAnimationView arrowAnimation =
                        ((VipBillingActivity6Christmas) activity).arrowAnimation;
                // A null arrow view leaves nothing to stop.
                if (arrowAnimation != null) {
                    arrowAnimation.f();
                    break;
                } else {
                    return;
                }
            default:
                LottieAnimationView arrowAnimation2 =
                        ((VipBillingActivity6Second) activity).arrowAnimation;
                if (arrowAnimation2 != null) {
                    arrowAnimation2.f();
                    break;
                } else {
                    return;
                }
        }
    }
}
