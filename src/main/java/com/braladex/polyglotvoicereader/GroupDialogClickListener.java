/*
 * Handles the OK button of the subscription dialog. It turns the checked row into a product id and
 * starts that purchase through the activity's BillingManager, with the activity's purchaseListener
 * receiving the result.
 */
package com.braladex.polyglotvoicereader;

import android.content.DialogInterface;
import android.widget.ListView;

class GroupDialogClickListener implements DialogInterface.OnClickListener
{
	final GroupActivity activity;
	
	private final ListView list;
	
	GroupDialogClickListener(GroupActivity groupActivity, ListView listView)
	{
		activity = groupActivity;
		list = listView;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1)
	{
		// Position 0 buys month, 1 buys year2 and 2 buys full. No checked row, or any other
		// position, matches no case and starts nothing.
		switch(list.getCheckedItemPosition())
		{
		case 0:
			activity.billing.launchPurchase("com.braladex.polyglotvoicereader.month", activity.purchaseListener);
			break;
		case 1:
			activity.billing.launchPurchase("com.braladex.polyglotvoicereader.year2", activity.purchaseListener);
			break;
		case 2:
			activity.billing.launchPurchase("com.braladex.polyglotvoicereader.full", activity.purchaseListener);
			break;
		}
	}
}
