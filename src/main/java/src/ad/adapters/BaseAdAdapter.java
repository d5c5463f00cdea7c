/*
 * Shared state and notifications for the ad adapters. The banner, interstitial and native load
 * methods set listener and call startTimeout, and their load callbacks cancel it and call
 * notifyLoaded or notifyError. If no callback arrives within timeoutMillis, onTimeout reports
 * TIME_OUT. Each notify goes to listener first, then to stateListener.
 */
package src.ad.adapters;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import config.AdConfig;
import androidx.fragment.app.FragmentActivity;
import nativead.AdViewConfig;

public abstract class BaseAdAdapter implements AdAdapter {

    public final String adUnitId;
    public final String logTag;
    /**
     * Replaced on every load call; while null, results are dropped.
     */
    public AdAdapterListener listener;
    /**
     * Second observer, notified after listener; nothing here assigns it.
     */
    public AdAdapterListener stateListener;
    /**
     * Stays -1 until a successful load callback stamps it.
     */
    public long loadTime = -1;
    /**
     * Incremented by each markShown call.
     */
    public int retryCount = 0;
    /**
     * Read at startTimeout, so a change applies only to later timeouts; InterstitialAdAdapter sets
     * 20 seconds.
     */
    public long timeoutMillis = 15_000;
    /**
     * Bound to the looper of the thread that constructs the adapter, so construction needs a
     * thread with a looper, and timeouts run on that thread.
     */
    public final Handler handler = new Handler(Looper.myLooper());
    /**
     * A single runnable instance, so removeCallbacks in cancelTimeout removes every pending post
     * made by startTimeout.
     */
    public final Runnable timeoutRunnable = this::onTimeout;

    public BaseAdAdapter(String id, String tag) {
        this.adUnitId = id;
        this.logTag = tag;
    }

    @Override
    public View createView(FragmentActivity activity, AdViewConfig config) {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public void show(Activity activity, String tag) {
    }

    /**
     * Only listener hears of a timeout; stateListener is not told.
     */
    public void onTimeout() {
        if (listener != null) listener.onAdError("TIME_OUT");
    }


    public final void notifyLoaded() {
        if (listener != null) {
            listener.onAdLoaded(this);
        }
        if (stateListener != null) {
            stateListener.onAdLoaded(this);
        }
        boolean TESTValog = AdConfig.debug;
        // Debug text takes the form logTag_key_EVENT, for example "home" and "ab_banner" give
        // "home_ab_banner_LOAD".
        if (TESTValog) {
            StringBuilder message = (new StringBuilder()).append(this.logTag).append('_');
            String adKey = this.getAdKey();
            message.append(adKey).append("_LOAD");
        }
    }

    public final void notifyClicked() {
        if (listener != null) {
            listener.onAdClicked(this);
        }
        if (stateListener != null) {
            stateListener.onAdClicked(this);
        }
        boolean TESTValog = AdConfig.debug;
        if (TESTValog) {
            StringBuilder message = (new StringBuilder()).append(this.logTag).append('_');
            String adKey = this.getAdKey();
            message.append(adKey).append("_CLICK");
        }
    }

    /**
     * Unlike the other notifiers, this calls no listener.
     */
    public final void notifyShown() {
        boolean TESTValog = AdConfig.debug;
        if (TESTValog) {
            StringBuilder message = (new StringBuilder()).append(this.logTag).append('_');
            String adKey = this.getAdKey();
            message.append(adKey).append("_SHOW");
        }
    }

    public final void notifyError(String error) {
        if (listener != null) {
            listener.onAdError(error);
        }
        if (stateListener != null) {
            stateListener.onAdError(error);
        }
        boolean TESTValog = AdConfig.debug;
        if (TESTValog) {
            StringBuilder message = (new StringBuilder()).append(this.logTag).append('_');
            String adKey = this.getAdKey();
            message.append(adKey).append("_ERROR");
            (new StringBuilder(message.toString())).append(error);
        }
    }

    public void markShown() {
        ++this.retryCount;
    }

    public final void startTimeout() {
        this.handler.postDelayed(this.timeoutRunnable, this.timeoutMillis);
    }

    public final void cancelTimeout() {
        this.handler.removeCallbacks(this.timeoutRunnable);
    }
}
