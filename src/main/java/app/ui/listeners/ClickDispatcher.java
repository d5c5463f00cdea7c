/*
 * Click listener that dispatches on mode. Mode 2 clears a barcode input field and hides its hint,
 * mode 11 null-checks the adapter's click listener, and every other mode does nothing.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import com.cyveria.qrcode.model.PurchaseData;

import app.create.BarcodeInputItem;
import app.ui.list.SubscriptionAdapter;

/** Click listener whose behaviour is chosen by {@code mode}; {@code target} is the object the click acts on. */
public final class ClickDispatcher implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ClickDispatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Fixes mode 11 and keeps only the adapter; purchaseData and i are not stored.
     */
    public ClickDispatcher(SubscriptionAdapter adapter, PurchaseData purchaseData, int i) {
        this.mode = 11;
        this.target = adapter;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 2:
                BarcodeInputItem barcodeInputItem = (BarcodeInputItem) target;
                TextView textView = barcodeInputItem.inputEdit;
                // Both views must exist; if either is null, the click changes nothing.
                if (textView != null && barcodeInputItem.hintContainer != null) {
                    textView.setText("");
                    barcodeInputItem.hintContainer.setVisibility(View.GONE);
                    return;
                }
                return;
            case 11:
                // The listener is read at click time, so one set on the adapter after this
                // dispatcher was built is still seen.
                app.ads.AdListener2 listener = ((SubscriptionAdapter) target).subsClickListener;
                if (listener != null) {
                    listener.getClass();
                    return;
                }
                return;
        }
    }
}
