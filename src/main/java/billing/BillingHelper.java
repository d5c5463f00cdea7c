package billing;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.model.PurchaseData;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.image.MultiCallback;
import app.wrapper.ObjectWrapper;
import app.wrappers.TaggedHolder;
import app.settings.AppPreferences;
import events.EventMessage;

/**
 * The paywalls' link to Google Play Billing. It opens the connection itself and queues calls made
 * before the connection is ready. buySubscription/buyLifetime query the prices (stored in the
 * preferences, then event 1011/1012) and re-check the owned purchases, which is what "restore"
 * does; startPurchase launches the purchase of a plan; a completed purchase is acknowledged and
 * sets the premium flags that App.isPremium() reads.
 */
public class BillingHelper implements PurchasesUpdatedListener {

    public static final String VIP_MONTHLY = "vip_monthly";
    public static final String VIP_YEARLY = "vip_yearly";
    public static final String VIP_12MONTH_YEARLY = "vip_12month_yearly";
    public static final String VIP_YEARLY_SALE8 = "vip_yearly_sale8";
    public static final String VIP_LIFETIME = "vip_lifetime";
    public static final String VIP_LIFETIME_SALE8 = "vip_lifetime_sale8";
    /** MultiCallback kind of the one-time price query (12 is the subscriptions'). */
    public static final int IN_APP_PRICES = 13;
    /** TaggedHolder kind of the owned-subscriptions query. */
    public static final int OWNED_SUBSCRIPTIONS = 27;
    /**
     * Plan index of startPurchase: 0 month, 1 year, 2 lifetime, 3 year on sale, 4 lifetime on sale.
     */
    public static final String[] PLAN_PRODUCTS = {VIP_MONTHLY, VIP_YEARLY, VIP_LIFETIME, VIP_YEARLY_SALE8,
            VIP_LIFETIME_SALE8};

    public final Activity activity;
    public final BillingClient billingClient;
    public final AcknowledgePurchaseResponseListener acknowledgeListener =
            MultiCallback::logAcknowledgePurchase;
    private final ArrayList<Runnable> pendingCalls = new ArrayList<>();
    private boolean connected;
    private boolean released;

    public BillingHelper(Activity activity) {
        this.activity = activity;
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    return;
                }
                connected = true;
                ArrayList<Runnable> calls = new ArrayList<>(pendingCalls);
                pendingCalls.clear();
                for (Runnable call : calls) {
                    call.run();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                connected = false;
            }
        });
    }

    /** Runs the call now if connected, else once the connection is ready. */
    private void whenConnected(Runnable call) {
        if (released) {
            return;
        }
        if (connected) {
            call.run();
        } else {
            pendingCalls.add(call);
        }
    }

    public static boolean isSubscription(String productId) {
        return VIP_MONTHLY.equals(productId) || VIP_YEARLY.equals(productId)
                || VIP_12MONTH_YEARLY.equals(productId) || VIP_YEARLY_SALE8.equals(productId);
    }

    /**
     * Queries the subscription prices (MultiCallback 12 stores them, then event 1011) and the owned
     * subscriptions.
     */
    public void buySubscription() {
        whenConnected(() -> {
            billingClient.queryProductDetailsAsync(productQuery(BillingClient.ProductType.SUBS, VIP_MONTHLY,
                    VIP_YEARLY, VIP_12MONTH_YEARLY, VIP_YEARLY_SALE8), new MultiCallback(12));
            queryOwned(BillingClient.ProductType.SUBS);
        });
    }

    /**
     * Queries the one-time prices (MultiCallback stores them, then event 1012) and the owned
     * one-time products.
     */
    public void buyLifetime() {
        whenConnected(() -> {
            billingClient.queryProductDetailsAsync(productQuery(BillingClient.ProductType.INAPP, VIP_LIFETIME,
                    VIP_LIFETIME_SALE8), new MultiCallback(IN_APP_PRICES));
            queryOwned(BillingClient.ProductType.INAPP);
        });
    }

    /** Re-reads both kinds of owned purchases (the subscriptions list screen). */
    public void refresh() {
        whenConnected(() -> {
            queryOwned(BillingClient.ProductType.SUBS);
            queryOwned(BillingClient.ProductType.INAPP);
        });
    }

    private static QueryProductDetailsParams productQuery(String type, String... ids) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : ids) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(type).build());
        }
        return QueryProductDetailsParams.newBuilder().setProductList(products).build();
    }

    /**
     * Owned purchases of one type. Subscriptions: the active ones are stored for the subscriptions
     * list (event 1014), then TaggedHolder acknowledges them and sets the subscription flag.
     * One-time products: each is acknowledged and an owned lifetime product sets the lifetime flag;
     * none owned clears it.
     */
    private void queryOwned(final String type) {
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build(),
                (result, purchases) -> {
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        return;
                    }
                    AppPreferences prefs = App.instance.userPrefs;
                    if (BillingClient.ProductType.SUBS.equals(type)) {
                        List<PurchaseData> active = new ArrayList<>();
                        for (Purchase purchase : purchases) {
                            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                                continue;
                            }
                            PurchaseData data = new PurchaseData();
                            data.acknowledged = purchase.isAcknowledged();
                            data.autoRenewing = purchase.isAutoRenewing();
                            data.orderId = purchase.getOrderId();
                            data.productId = purchase.getProducts();
                            data.purchaseState = purchase.getPurchaseState();
                            data.purchaseTime = purchase.getPurchaseTime();
                            active.add(data);
                        }
                        prefs.subsActiveListPrefPref.setValue(prefs, AppPreferences.delegatedProperties[63],
                                new Gson().toJson(active));
                        EventBus.getDefault().post(new EventMessage(1014));
                        new TaggedHolder(OWNED_SUBSCRIPTIONS, this).onQueryPurchasesResponse(result, purchases);
                        return;
                    }
                    boolean owned = false;
                    for (Purchase purchase : purchases) {
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            acknowledge(purchase);
                            owned = true;
                        }
                    }
                    if (prefs.getInAppAlreadyBuy2() != owned) {
                        prefs.setInAppAlreadyBuy2(owned);
                        notifyPurchaseChanged();
                    }
                });
    }

    private void acknowledge(Purchase purchase) {
        if (!purchase.isAcknowledged()) {
            billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken()).build(), acknowledgeListener);
        }
    }

    /**
     * Starts the purchase of a plan (see PLAN_PRODUCTS): ObjectWrapper launches the purchase sheet
     * with the product's cheapest offer. source is analytics context only.
     */
    public void startPurchase(int plan, String source) {
        if (plan < 0 || plan >= PLAN_PRODUCTS.length) {
            return;
        }
        final String productId = PLAN_PRODUCTS[plan];
        final String type = isSubscription(productId) ? BillingClient.ProductType.SUBS
                : BillingClient.ProductType.INAPP;
        whenConnected(() -> billingClient.queryProductDetailsAsync(productQuery(type, productId),
                new ObjectWrapper(this)));
    }

    /** Sets the premium flag of the product's type; a change refreshes the VIP state. */
    private static void setOwned(String productId) {
        AppPreferences prefs = App.instance.userPrefs;
        if (isSubscription(productId)) {
            if (!prefs.getSubsAlreadyBuy2()) {
                prefs.setSubsAlreadyBuy2(true);
                refreshVipState();
            }
        } else if (!prefs.getInAppAlreadyBuy2()) {
            prefs.setInAppAlreadyBuy2(true);
            refreshVipState();
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            acknowledge(purchase);
            for (String productId : purchase.getProducts()) {
                setOwned(productId);
            }
        }
        refresh();
    }

    /**
     * The premium state changed: the open pages redraw (1011) and the settings screen (1013).
     */
    public static void refreshVipState() {
        EventBus.getDefault().post(new EventMessage(1011));
        EventBus.getDefault().post(new EventMessage(1013));
    }

    public void notifyPurchaseChanged() {
        refreshVipState();
    }

    public void release() {
        released = true;
        pendingCalls.clear();
        billingClient.endConnection();
    }
}
