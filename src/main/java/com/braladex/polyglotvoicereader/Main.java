/*
 * Main-screen version of the subscription gate, matching GroupActivity except that its
 * BillingManager sits in a static field. The listener and click classes read that field as
 * Main.billing. onCreate replaces the static manager each time. onDestroy disposes it only while
 * it is still bound to this instance. After billing setup or a purchase, showLanguageDialog writes
 * the IsPurchased flag and refreshLists updates the base screen.
 */
package com.braladex.polyglotvoicereader;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braladex.listening.engine.BaseMainActivity;

public class Main extends BaseMainActivity
{
	/**
	 * One manager shared across instances. Each onCreate overwrites it, and initialize calls
	 * rebind it to the given activity.
	 */
	static BillingManager billing;
	
	SubscribeCallback purchaseListener = new MainSubscribeListener(this);
	
	final void showLanguageDialog()
	{
		SharedPreferences preferences = getSharedPreferences("sharedpurchases", Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor editor = preferences.edit();
		
		// Writes IsPurchased to the sharedpurchases file, true when any subscription flag is set.
		editor.putBoolean("IsPurchased", billing.getState().hasSubscription());
		
		editor.commit();
	}
	
	@Override
	protected void createStatsFilter()
	{
		Program.logEvent(Program.subscriptionEvent);

		// MainDialogClickListener maps positions 0, 1 and 2 to the month, year2 and full product
		// ids.
		final String[] subscriptions = {
				getString(R.string.subscription_month), getString(R.string.subscription_year),
				getString(R.string.subscription_full)};
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.subscription);
		builder.setNegativeButton(R.string.cancel, null);
		
		AlertDialog dialog = builder.create();
		View layout = dialog.getLayoutInflater().inflate(R.layout.topic_locked_dialog, null);
		TextView text = (TextView)layout.findViewById(R.id.message);
		text.setText(R.string.topic_locked_text);
		
		final ListView list = (ListView) layout.findViewById(R.id.list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, 
				subscriptions));
		// Pre-selects position 1, so pressing OK right away starts the year2 purchase.
		list.setItemChecked(1, true);
		
		dialog.setView(layout);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok),
				new MainDialogClickListener(this, list));
		dialog.show();
	}


	/**
	 * {@inheritDoc}
	 */
	@Override protected boolean loadRemoteState()
	{
		// With no manager yet, or after one was disposed and cleared, this reports no
		// subscription.
		if (billing == null)
			return false;
		
		return billing.getState().hasSubscription();
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	    // Results the helper consumes stop here. The rest go to the base class.
	    if (!billing.handleActivityResult(requestCode, resultCode, data))
	    {
	        super.onActivityResult(requestCode, resultCode, data);
	    }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Replaces any manager left from an earlier instance without disposing it.
		billing = new BillingManager();
		billing.startSetup(this, true, new MainRefreshListener(this));
		
	}
	
	@Override
	protected void onDestroy()
	{
		// The activity check stops an older instance from disposing a manager that a newer
		// instance has rebound to itself.
		if (billing != null && billing.activity == this)
		{
			billing.dispose();
			billing = null;
		}
		super.onDestroy();
	}
}
