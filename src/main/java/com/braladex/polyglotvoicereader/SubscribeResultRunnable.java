/*
 * Delivers a purchase result on the UI thread. It reads subscribeCallback when it runs, so the
 * callback stored by the latest launchPurchase receives it.
 */
package com.braladex.polyglotvoicereader;

class SubscribeResultRunnable implements Runnable
{
	final BillingManager billing;
	private final boolean success;
	private final String message;

	SubscribeResultRunnable(BillingManager billingManager, boolean isSuccess, 
			String errorMessage)
	{
		billing = billingManager;
		success = isSuccess;
		message = errorMessage;
	}

	@Override
	public void run()
	{
		if (billing.subscribeCallback != null)
		{
			billing.subscribeCallback.onSubscribeResult(success, message);
		}
	}
}
