package androidx.fragment.app;

import android.app.Activity;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.activity.ActivityActionRunnable;
import com.cyveria.qrcode.activity.SubsListRunnable;

import java.util.List;

import app.analytics.AdAnalytics;
import src.ad.adapters.AdAdapter;

/**
 * The app's merged UI-thread task (not part of the fragment library; the name is kept because
 * callers use it). Kind 18 shows the result page's exit interstitial and kind 19 the browser's;
 * each posts ActivityActionRunnable 6/7 with the activity ({@link #c}) to close the screen behind
 * the ad.
 * Kind 20 hands the parsed subscription list of a SubsListRunnable to its activity.
 */
public final class g implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final boolean d;

    public g(int kind, Object target, Object payload, boolean flag) {
        this.a = kind;
        this.c = target;
        this.b = payload;
        this.d = flag;
    }

    @Override
    public final void run() {
        switch (a) {
            case 18:
                showExitAd(6, "scanresult_back");
                return;
            case 19:
                showExitAd(7, "webview_back");
                return;
            default:
                SubsListRunnable runnable = (SubsListRunnable) c;
                runnable.activity.showPurchases((List) b);
        }
    }

    private void showExitAd(int closeAction, String adKey) {
        Activity activity = (Activity) c;
        // The screen closes 500 ms after the ad is shown, under it.
        App.instance.mainHandler.postDelayed(new ActivityActionRunnable(closeAction, activity), 500L);
        ((AdAdapter) b).show(activity, adKey);
        App.instance.userPrefs.setLastAdShowTime(System.currentTimeMillis());
        AdAnalytics.instance.logAdShow(adKey);
    }
}
