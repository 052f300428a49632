package com.braladex.common.billing;

/**
 * Stand-in for the maker's billing library: told when the billing set-up has finished.
 */
public interface SetupFinishedListener {
    void onSetupFinished(BillingResult result);
}
