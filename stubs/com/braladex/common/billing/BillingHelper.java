package com.braladex.common.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Stand-in for the maker's billing library; no store can be reached here. Set-up succeeds, the
 * inventory holds what this stand-in sold, and a purchase answers unpaid, unless a test's own call
 * to payNextPurchase() made the next one pay (echoing its sku and developer payload).
 */
public class BillingHelper {
    private static boolean payNext;
    private final SharedPreferences owned;

    public BillingHelper(Context context, String base64PublicKey) {
        owned = context.getSharedPreferences("billing_standin", Context.MODE_PRIVATE);
    }

    /** For tests only: the next purchase flow pays. */
    public static void payNextPurchase() {
        payNext = true;
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(SetupFinishedListener listener) {
        listener.onSetupFinished(new BillingResult(0, "Setup successful"));
    }

    public void queryInventoryAsync(InventoryFinishedListener listener) {
        Inventory inventory = new Inventory();
        for (String sku : owned.getAll().keySet())
            inventory.purchases.put(sku, new Purchase(sku, owned.getString(sku, null), 0));
        listener.onInventoryFinished(new BillingResult(0, "Inventory refresh successful"), inventory);
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
            PurchaseFinishedListener listener, String developerPayload) {
        if (!payNext) {
            listener.onPurchaseFinished(new BillingResult(1, "Purchase not paid"), null);
            return;
        }
        payNext = false;
        owned.edit().putString(sku, developerPayload).commit();
        listener.onPurchaseFinished(new BillingResult(0, "Success"), new Purchase(sku, developerPayload, 0));
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }
}
