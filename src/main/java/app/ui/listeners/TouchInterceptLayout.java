/*
 * RelativeLayout that creates a zzau from the context and str, passes str2 and str3 to it, then
 * forwards touch events to it while interception is off.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.internal.util.zzau;

public final class TouchInterceptLayout extends RelativeLayout {

    public TouchInterceptLayout(Context context, String str, String str2, String str3) {
        super(context);
        zzau tracker = new zzau(context, str);
        this.touchTracker = tracker;
        tracker.zzo(str2);
        tracker.zzn(str3);
    }

    public final zzau touchTracker;
    public boolean interceptEnabled;

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Both branches return false, so children always receive the touch. interceptEnabled only
        // stops forwarding to the tracker, and because it starts as false, forwarding is on until
        // it is set.
        if (!interceptEnabled) {
            touchTracker.zzm(motionEvent);
            return false;
        }
        return false;
    }
}
