package com.braladex.common.billing;

/**
 * Stand-in for the maker's billing library: told when the owned purchases have been queried.
 */
public interface InventoryFinishedListener {
    void onInventoryFinished(BillingResult result, Inventory inventory);
}
