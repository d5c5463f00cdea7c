/*
 * Full-screen content callback tied to an AppOpenAdAdapter; none of its three hooks changes the
 * owner's state or calls a listener.
 */
package src.ad.adapters;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.Objects;

/**
 * App open full screen callback.
 */
public final class AppOpenFullScreenCallback extends FullScreenContentCallback {
    public final AppOpenAdAdapter owner;

    public AppOpenFullScreenCallback(AppOpenAdAdapter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Objects.toString(this.owner.listener);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
