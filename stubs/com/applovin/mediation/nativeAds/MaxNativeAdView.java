// A stand-in for the AppLovin MAX SDK: called members only. Inflates the binder's layout; a loaded
// plain ad fills the title, body and call-to-action text.
package com.applovin.mediation.nativeAds;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaxNativeAdView extends FrameLayout {
    private final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Activity activity) {
        super(activity);
        this.binder = binder;
        LayoutInflater.from(activity).inflate(binder.layoutResourceId, this, true);
    }

    public MaxNativeAdViewBinder getBinder() {
        return binder;
    }

    void render(String title, String body, String callToAction) {
        setText(binder.titleTextViewId, title);
        setText(binder.bodyTextViewId, body);
        setText(binder.callToActionButtonId, callToAction);
    }

    private void setText(int id, String text) {
        View view = id == -1 || id == 0 ? null : findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
