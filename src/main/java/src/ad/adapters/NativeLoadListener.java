/*
 * Receives native ads from the AdLoader and keeps one only if its headline, body and call to
 * action are all present. A kept ad is stored with its load time, listeners are notified, the
 * timeout is cancelled and an UnconfirmedClickHandler is registered. Incomplete ads are destroyed
 * without any notification, so the adapter's timeout later reports TIME_OUT.
 */
package src.ad.adapters;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final NativeAdAdapter owner;

    public NativeLoadListener(NativeAdAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        // Exceptions, including any thrown by listeners, are swallowed.
        try {
            NativeAdAdapter adapter = this.owner;
            boolean complete = false;
            if (ad != null) {
                if (ad.getHeadline() != null) {
                    if (ad.getBody() != null) {
                        if (ad.getCallToAction() != null) {
                            complete = true;
                        }
                    }
                }
            }
            if (complete) {
                adapter.nativeAd = ad;
                adapter.loadTime = System.currentTimeMillis();
                adapter.notifyLoaded();
                adapter.cancelTimeout();
                ad.setUnconfirmedClickListener(new UnconfirmedClickHandler(this));
            } else if (ad != null) {
                ad.destroy();
            }
        } catch (Exception ignored) {
        }

    }
}
