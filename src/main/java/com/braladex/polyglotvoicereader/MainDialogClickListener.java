/*
 * OK handler for Main's subscription dialog. It maps the checked row to a product id and starts
 * the purchase on the static Main.billing, with the activity's purchaseListener receiving the
 * result.
 */
package com.braladex.polyglotvoicereader;

import android.content.DialogInterface;
import android.widget.ListView;

class MainDialogClickListener implements DialogInterface.OnClickListener
{
	final Main activity;
	private final ListView list;
	
	MainDialogClickListener(Main main, ListView listView)
	{
		activity = main;
		list = listView;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1)
	{
		int position = list.getCheckedItemPosition();
		// Position 0 is month, 1 is year2 and 2 is full. INVALID_POSITION, meaning no selection,
		// matches no case and starts nothing.
		switch(position)
		{
		case 0:
			Main.billing.launchPurchase("com.braladex.polyglotvoicereader.month", activity.purchaseListener);
			break;
		case 1:
			Main.billing.launchPurchase("com.braladex.polyglotvoicereader.year2", activity.purchaseListener);
			break;
		case 2:
			Main.billing.launchPurchase("com.braladex.polyglotvoicereader.full", activity.purchaseListener);
			break;
		}
	}
}
