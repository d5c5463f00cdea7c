/*
 * Serializable record of a purchase, with public fields and matching getters and setters.
 * productId is a list, so one purchase can name several product ids. No field is validated or
 * defaulted beyond Java's zero values.
 */
package com.cyveria.qrcode.model;

import java.io.Serializable;
import java.util.List;

public class PurchaseData implements Serializable {
    public boolean acknowledged;// default false
    public boolean autoRenewing;
    public String orderId;
    /**
     * Null until set; getProductId returns the stored list itself.
     */
    public List<String> productId;
    public int purchaseState;
    /**
     * A long with no unit conversion here; it is stored and returned exactly as set.
     */
    public long purchaseTime;

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<String> getProductId() {
        return productId;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public void setAcknowledged(boolean acknowledged) {
        this.acknowledged = acknowledged;
    }

    public void setAutoRenewing(boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProductId(List<String> productId) {
        this.productId = productId;
    }

    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }
}
