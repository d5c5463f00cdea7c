// Part of the Play Billing stand-in (see BillingClient): the store's catalogue and the user's
// purchases. Empty by default (no prices, nothing owned, every purchase ends unpaid); only a
// test's own call fills it.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BillingStandIn {
    private static final Map<String, ProductDetails> products = new LinkedHashMap<>();
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();
    private static boolean payNext;
    private static int orderCount;
    /** Product id of the last purchase sheet the app opened, or null. */
    public static String lastLaunchedProductId;

    private BillingStandIn() {
    }

    /** Test call: the store sells a subscription with one offer of one pricing phase. */
    public static synchronized void setSubscription(String productId, String formattedPrice, long priceMicros,
                                                    String billingPeriod) {
        ProductDetails.PricingPhase phase = new ProductDetails.PricingPhase(formattedPrice, priceMicros,
                "USD", billingPeriod, 0, 1);
        List<ProductDetails.PricingPhase> phases = new ArrayList<>();
        phases.add(phase);
        List<ProductDetails.SubscriptionOfferDetails> offers = new ArrayList<>();
        offers.add(new ProductDetails.SubscriptionOfferDetails(productId + ":offer", phases));
        products.put(productId, new ProductDetails(productId, BillingClient.ProductType.SUBS, null, offers));
    }

    /** Test call: the store sells a one-time product. */
    public static synchronized void setInApp(String productId, String formattedPrice, long priceMicros) {
        products.put(productId, new ProductDetails(productId, BillingClient.ProductType.INAPP,
                new ProductDetails.OneTimePurchaseOfferDetails(formattedPrice, priceMicros, "USD"), null));
    }

    /** Test call: the next launched purchase is paid instead of ending unpaid. */
    public static synchronized void payNextPurchase() {
        payNext = true;
    }

    /** Test call: the user already owns the product (set with setInApp or setSubscription). */
    public static synchronized void own(String productId) {
        orderCount++;
        owned.put(productId, makePurchase(products.get(productId), "GPA.standin-" + orderCount, true));
    }

    /** Test call: back to the empty store. */
    public static synchronized void reset() {
        products.clear();
        owned.clear();
        payNext = false;
        lastLaunchedProductId = null;
    }

    static synchronized ProductDetails findProduct(String productId, String type) {
        ProductDetails details = products.get(productId);
        return details != null && details.getProductType().equals(type) ? details : null;
    }

    static synchronized boolean isOwned(String productId) {
        return owned.containsKey(productId);
    }

    static synchronized List<Purchase> ownedPurchases(String type) {
        List<Purchase> list = new ArrayList<>();
        for (Purchase purchase : owned.values()) {
            ProductDetails details = products.get(purchase.getProducts().get(0));
            if (details != null && details.getProductType().equals(type)) {
                list.add(purchase);
            }
        }
        return list;
    }

    /** Consumes the armed payment: returns the new purchase, or null when it ends unpaid. */
    static synchronized Purchase takePaidPurchase(ProductDetails details) {
        if (!payNext) {
            return null;
        }
        payNext = false;
        orderCount++;
        Purchase purchase = makePurchase(details, "GPA.standin-" + orderCount, false);
        owned.put(details.getProductId(), purchase);
        return purchase;
    }

    static synchronized boolean acknowledge(String token) {
        for (Map.Entry<String, Purchase> entry : owned.entrySet()) {
            Purchase purchase = entry.getValue();
            if (purchase.getPurchaseToken().equals(token)) {
                ProductDetails details = products.get(entry.getKey());
                entry.setValue(makePurchase(details, purchase.getOrderId(), true));
                return true;
            }
        }
        return false;
    }

    private static Purchase makePurchase(ProductDetails details, String orderId, boolean acknowledged) {
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", orderId);
            json.put("packageName", "");
            json.put("productIds", new JSONArray().put(details.getProductId()));
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("purchaseToken", "token-" + orderId);
            json.put("autoRenewing", BillingClient.ProductType.SUBS.equals(details.getProductType()));
            json.put("acknowledged", acknowledged);
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
