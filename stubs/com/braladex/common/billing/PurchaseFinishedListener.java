package com.braladex.common.billing;

/**
 * Stand-in for the maker's billing library: told when a purchase flow has finished.
 */
public interface PurchaseFinishedListener {
    void onPurchaseFinished(BillingResult result, Purchase purchase);
}
