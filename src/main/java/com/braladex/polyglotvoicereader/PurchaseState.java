/*
 * Holds the four subscription flags that BillingManager fills from saved tokens and from store
 * data. hasSubscription is true when any one flag is set; for example, the year2 flag alone gives
 * true.
 */
package com.braladex.polyglotvoicereader;

public class PurchaseState
{
	boolean subscriptionMonth;
	boolean subscriptionYear;
	boolean subscriptionYear2;
	boolean subscriptionFull;
	final BillingManager billing;
	
	public PurchaseState(BillingManager billingManager)
	{	
		billing = billingManager;
		subscriptionMonth = false;
		subscriptionYear = false;
		subscriptionYear2 = false;
		subscriptionFull = false;
	}
	
	public boolean hasSubscription()
	{
		return (subscriptionMonth || subscriptionYear || subscriptionYear2 || 
				subscriptionFull);
	}
}
