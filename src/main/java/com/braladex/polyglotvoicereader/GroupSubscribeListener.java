/*
 * Handles the result of a purchase started from the group screen's dialog.
 */
package com.braladex.polyglotvoicereader;

import com.braladex.common.util.Utils;

class GroupSubscribeListener implements SubscribeCallback
{
	final GroupActivity activity;
	
	GroupSubscribeListener(GroupActivity groupActivity)
	{
		activity = groupActivity;
	}

	@Override
	public void onSubscribeResult(boolean success, String errorText)
	{
		if (!success)
		{
			// On failure, the error text is shown with a hint string from resources appended to
			// it.
			Utils.showMessage(activity, activity.getString(R.string.subscription),
					errorText + activity.getString(R.string.try_restart_application));
		}
		else
		{
			// On success, the flags are reloaded from the preferences that onPurchaseFinished just
			// wrote, then exported and pushed to the base class.
			activity.billing.initialize(activity);
			activity.serializeState();
			activity.pushRemoteState();
		}
	}

}
