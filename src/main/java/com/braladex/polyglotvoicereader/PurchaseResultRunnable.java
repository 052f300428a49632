/*
 * Carries a setup result onto the UI thread. When it runs, it calls the manager's purchaseCallback
 * as stored at that moment, and does nothing if none is set.
 */
package com.braladex.polyglotvoicereader;

class PurchaseResultRunnable implements Runnable
{
	final BillingManager billing;
	private final boolean success;
	private final String message;

	PurchaseResultRunnable(BillingManager billingManager, boolean isSuccess,
			String errorMessage)
	{
		billing = billingManager;
		success = isSuccess;
		message = errorMessage;
	}

	@Override
	public void run()
	{
		if (billing.purchaseCallback != null)
		{
			billing.purchaseCallback.onPurchaseResult(success, message);
		}
	}
}
