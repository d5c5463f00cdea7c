/*
 * Turns a native ad's unconfirmed click into notifyClicked on the adapter reached through its
 * NativeLoadListener; cancellations are ignored.
 */
package src.ad.adapters;

import com.google.android.gms.ads.nativead.NativeAd;

public final class UnconfirmedClickHandler implements NativeAd.UnconfirmedClickListener {
    public final NativeLoadListener owner;

    public UnconfirmedClickHandler(NativeLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onUnconfirmedClickCancelled() {

    }

    @Override
    public final void onUnconfirmedClickReceived(String assetName) {
        // Exceptions from listeners are swallowed so they do not escape the SDK callback.
        try {

            NativeAdAdapter adapter = this.owner.owner;
            adapter.notifyClicked();

        } catch (Exception ignored) {
        }

    }
}
