/*
 * Finishes billing setup for Main: it logs a failure, then reloads the flags, rewrites the
 * IsPurchased file and refreshes the lists.
 */
package com.braladex.polyglotvoicereader;

import com.braladex.common.util.Utils;

class MainRefreshListener implements PurchaseCallback
{
	final Main activity;
	
	MainRefreshListener(Main mainInstance)
	{
		activity = mainInstance;
	}

	@Override
	public void onPurchaseResult(boolean success, String errorMessage)
	{
		if (!success)
		{
			Utils.log("purchases error: " + errorMessage);
		}
		// Runs after a failure too, so the screen shows the last saved flags.
		Main.billing.initialize(activity);
		activity.showLanguageDialog();
		activity.refreshLists();
	}
}
