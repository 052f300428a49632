/*
 * Finishes billing setup for the group screen. A failure is only logged.
 */
package com.braladex.polyglotvoicereader;

import com.braladex.common.util.Utils;

class GroupRefreshListener implements PurchaseCallback
{
	final GroupActivity activity;
	
	GroupRefreshListener(GroupActivity groupActivity)
	{
		activity = groupActivity;
	}

	@Override
	public void onPurchaseResult(boolean success, String errorMessage)
	{
		if (!success)
			Utils.log("purchases error: " + errorMessage);
		// Runs even after a failure. initialize reloads the last saved flags whether or not the
		// query succeeded, and then the flag file and the base class are updated.
		activity.billing.initialize(activity);
		activity.serializeState();
		activity.pushRemoteState();
	}
}
