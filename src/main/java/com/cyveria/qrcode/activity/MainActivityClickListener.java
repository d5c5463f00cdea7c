/*
 * Click handler for the main screen, with kind choosing the action. Kind 0 dismisses the guide
 * overlay and stops its animation. Any other kind clears CodeUtils.defaultText, opens
 * InputActivity tagged as coming from home, logs the click and then dismisses the guide the same
 * way.
 */
package com.cyveria.qrcode.activity;

import android.animation.AnimatorSet;
import android.content.Intent;
import android.view.View;

import app.analytics.AdAnalytics;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.util.CodeUtils;

public final class MainActivityClickListener implements View.OnClickListener {
    /**
     * 0 means dismiss the guide only. Every other value means create a code.
     */
    public final int kind;
    public final MainActivity activity;

    public MainActivityClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                MainActivity mainActivity = activity;
                mainActivity.hideGuide();
                AnimatorSet animatorSet = mainActivity.guideAnimator;
                // guideAnimator can be null, so end is only called when it is set.
                if (animatorSet != null) {
                    animatorSet.end();
                }
                break;

            default:
                MainActivity mainActivity2 = activity;
                try {
                    // Cleared before the launch so the input screen does not receive text from an
                    // earlier flow.
                    CodeUtils.defaultText = null;
                    App app = App.instance;
                    // The intent is built on the application context but started from the clicked
                    // view's context.
                    Intent intent = new Intent(app, InputActivity.class);
                    intent.putExtra("from", "home");
                    view.getContext().startActivity(intent);
                    AdAnalytics adAnalytics = AdAnalytics.instance;

                    AdAnalytics.instance.logEvent("home_createqr_click");
                    // These steps run only after startActivity returns. If anything above throws,
                    // the catch swallows it, so the guide stays up and its animator keeps running.
                    mainActivity2.hideGuide();
                    AnimatorSet animatorSet2 = mainActivity2.guideAnimator;
                    if (animatorSet2 != null) {
                        animatorSet2.end();
                    }
                } catch (Exception ignore) {
                }
                break;
        }
    }
}
