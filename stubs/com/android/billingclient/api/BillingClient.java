// Stand-in for Google Play Billing Library's BillingClient (com.android.billingclient:billing):
// no Play Store, no network. It answers unpaid: no product is known and nothing is owned until a
// test's own call to BillingStandIn says otherwise, and a launched purchase ends with
// USER_CANCELED unless the test armed BillingStandIn.payNextPurchase(). Results arrive on the main
// thread, after the call returns, as the real library delivers them.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public static final class ProductType {
        public static final String SUBS = "subs";
        public static final String INAPP = "inapp";

        private ProductType() {
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Ignored here; the library's build() throws IllegalArgumentException unless pending
         * purchases were enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(context, listener);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesListener;
    private boolean ready;
    private boolean ended;

    BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.purchasesListener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Always connects with OK on a later main-looper turn; onBillingServiceDisconnected is never
     * called here, whereas the library reports a lost Play Store connection through it.
     */
    public void startConnection(final BillingClientStateListener listener) {
        ended = false;
        handler.post(() -> {
            if (ended) {
                return;
            }
            ready = true;
            listener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        ready = false;
        ended = true;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Products come from BillingStandIn instead of the Play Store, so none is found unless a test
     * added it.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params,
                                         final ProductDetailsResponseListener listener) {
        if (!ready) {
            final BillingResult result = BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
            handler.post(() -> listener.onProductDetailsResponse(result, new ArrayList<>()));
            return;
        }
        final List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            ProductDetails details = BillingStandIn.findProduct(product.getProductId(), product.getProductType());
            if (details != null) {
                found.add(details);
            }
        }
        handler.post(() -> listener.onProductDetailsResponse(BillingResult.of(BillingResponseCode.OK, ""), found));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
        if (!ready) {
            final BillingResult result = BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
            handler.post(() -> listener.onQueryPurchasesResponse(result, new ArrayList<>()));
            return;
        }
        final List<Purchase> owned = BillingStandIn.ownedPurchases(params.getProductType());
        handler.post(() -> listener.onQueryPurchasesResponse(BillingResult.of(BillingResponseCode.OK, ""), owned));
    }

    /**
     * Returns OK when the (absent) purchase sheet would open. The purchase then ends through the
     * PurchasesUpdatedListener: paid only when a test armed BillingStandIn.payNextPurchase().
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
        }
        List<BillingFlowParams.ProductDetailsParams> list = params.getProductDetailsParamsList();
        if (list.isEmpty()) {
            return BillingResult.of(BillingResponseCode.DEVELOPER_ERROR, "no product");
        }
        final ProductDetails details = list.get(0).getProductDetails();
        if (BillingStandIn.isOwned(details.getProductId())) {
            return BillingResult.of(BillingResponseCode.ITEM_ALREADY_OWNED, "already owned");
        }
        BillingStandIn.lastLaunchedProductId = details.getProductId();
        // No purchase screen is shown: only the armed flag decides the outcome, and the offer
        // token is never read.
        final Purchase purchase = BillingStandIn.takePaidPurchase(details);
        handler.post(() -> {
            if (purchase == null) {
                purchasesListener.onPurchasesUpdated(
                        BillingResult.of(BillingResponseCode.USER_CANCELED, "canceled"), null);
            } else {
                List<Purchase> purchases = new ArrayList<>();
                purchases.add(purchase);
                purchasesListener.onPurchasesUpdated(BillingResult.of(BillingResponseCode.OK, ""), purchases);
            }
        });
        return BillingResult.of(BillingResponseCode.OK, "");
    }

    /**
     * Unlike the library, which answers SERVICE_DISCONNECTED when not connected, this checks no
     * connection state before acknowledging.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    final AcknowledgePurchaseResponseListener listener) {
        final int code = BillingStandIn.acknowledge(params.getPurchaseToken())
                ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        handler.post(() -> listener.onAcknowledgePurchaseResponse(BillingResult.of(code, "")));
    }
}
