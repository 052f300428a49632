/*
 * Handles purchase results for Main. On failure it shows the error with a hint appended. On
 * success it reloads the saved flags, rewrites the IsPurchased file and refreshes the lists.
 */
package com.braladex.polyglotvoicereader;

import com.braladex.common.util.Utils;

class MainSubscribeListener implements SubscribeCallback
{
	final Main activity;
	
	MainSubscribeListener(Main mainInstance)
	{
		activity = mainInstance;
	}

	@Override
	public void onSubscribeResult(boolean success, String errorText)
	{
		if (!success)
		{
			Utils.showMessage(activity, activity.getString(R.string.subscription),
					errorText + activity.getString(R.string.try_restart_application));
		}
		else
		{
			Main.billing.initialize(activity);
			activity.showLanguageDialog();
			activity.refreshLists();
		}
	}

}
