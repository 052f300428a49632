/*
 * Receives the outcome of billing setup and inventory refresh. BillingManager passes a null
 * errorMessage on success.
 */
package com.braladex.polyglotvoicereader;

public interface PurchaseCallback
{
	void onPurchaseResult(boolean success, String errorMessage);
}
