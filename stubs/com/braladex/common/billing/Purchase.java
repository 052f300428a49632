package com.braladex.common.billing;

/**
 * Stand-in for the maker's billing library: one purchase, its sku, developer payload and state
 * (0 is purchased).
 */
public class Purchase {
    private final String sku;
    private final String developerPayload;
    private final int purchaseState;

    Purchase(String sku, String developerPayload, int purchaseState) {
        this.sku = sku;
        this.developerPayload = developerPayload;
        this.purchaseState = purchaseState;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public int getPurchaseState() {
        return purchaseState;
    }
}
