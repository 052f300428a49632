package com.braladex.common.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's billing library: the purchases that the account owns, by sku.
 */
public class Inventory {
    final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
