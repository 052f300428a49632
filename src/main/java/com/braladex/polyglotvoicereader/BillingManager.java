/*
 * Wraps an in-app billing helper: it sets up the helper, queries owned items, launches purchases
 * and keeps four subscription flags in one shared PurchaseState. startSetup calls initialize to
 * restore the flags from preferences and then starts the helper. onSetupFinished then queries
 * inventory, and onInventoryFinished refreshes the flags, saves them and reports through the
 * PurchaseCallback. launchPurchase leads to onPurchaseFinished, which reports through the
 * SubscribeCallback. Both callbacks are posted to the UI thread, and the flags are stored as
 * hashed tokens tied to the device id.
 */
package com.braladex.polyglotvoicereader;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.braladex.common.billing.BillingHelper;
import com.braladex.common.billing.BillingResult;
import com.braladex.common.billing.Inventory;
import com.braladex.common.billing.InventoryFinishedListener;
import com.braladex.common.billing.Purchase;
import com.braladex.common.billing.PurchaseFinishedListener;
import com.braladex.common.billing.SetupFinishedListener;
import com.braladex.common.util.Utils;

import java.security.MessageDigest;
import java.util.ArrayList;

public class BillingManager implements PurchaseFinishedListener, SetupFinishedListener, InventoryFinishedListener
{
	/**
	 * Set by initialize and cleared by dispose. saveState, loadState and both notify methods need
	 * it to be non-null.
	 */
	Activity activity = null;
	BillingHelper billingHelper;
	/**
	 * A single PurchaseState, returned by both initialize and getState, so holders of it see later
	 * flag updates.
	 */
	PurchaseState state = new PurchaseState(this);
	ProgressDialog progressDialog;
	PurchaseCallback purchaseCallback = null;
	SubscribeCallback subscribeCallback;
	/**
	 * ANDROID_ID of the device. It is mixed into every token, so saved flags are only read back as
	 * true when computed under the same id.
	 */
	String deviceId;
	ArrayList history = new ArrayList();
	
	// Salted MD5 of device id and value, mapped onto an alphanumeric alphabet
	private String deriveToken(String value)
	{
		String hash = "";
		try
		{
			// The input is the device id, then the value, then a fixed suffix, so one label gives
			// different tokens on different devices.
			String data = deviceId + value + "SALT_PLACEHOLDER";
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(data.getBytes());
			byte[] md5bytes = md.digest();
			String alphabet = "1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM";
			// Each of the 16 MD5 bytes picks alphabet[digit % base], so the token has 16
			// characters. With 62 characters, a byte 0xff gives 255, and 255 % 62 = 7 selects
			// index 7.
			int base = alphabet.length();
	        StringBuffer result = new StringBuffer();
	        for (int i = 0; i < md5bytes.length; i++)
	        {
	            // The & 0xff turns the signed byte into 0 to 255, so the modulo never sees a
	            // negative value.
	            int digit = md5bytes[i] & 0xff;
	            result.append(alphabet.charAt(digit % base));
	        }
	        hash = result.toString();
		}
		catch(Exception e)
		{
			Utils.logError(e);
		}
		return hash;
	}
	
	public PurchaseState initialize(Activity callerActivity)
	{
		activity = callerActivity;
		// deviceId must be set before loadState on the next line, because deriveToken reads it.
		deviceId = Settings.Secure.getString(activity.getBaseContext().getContentResolver(),
		          Settings.Secure.ANDROID_ID); 
		loadState();
		return state;
	}
	
	public void dispose()
	{
		try
		{
			if (billingHelper != null)
				billingHelper.dispose();
		}
		catch(Exception e)
		{
			Utils.logError(e);
		}
		finally
		{
			// The finally block clears the helper and activity even if the helper's dispose
			// throws. After that, onSetupFinished returns early and both notify methods deliver
			// nothing.
			billingHelper = null;
			activity = null;
		}
	}
	
	public void startSetup(Activity callerActivity, boolean withState,
			PurchaseCallback listener)
	{
		// Runs on every setup call: it rebinds the activity and reloads the flags from preferences
		// before the helper is touched.
		initialize(callerActivity);
		// An existing helper is reused, so a repeated startSetup only rebinds the dialog and
		// listener and starts setup again.
		if (billingHelper == null)
		{
			String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
			    billingHelper = new BillingHelper(activity, base64EncodedPublicKey);
			    billingHelper.enableDebugLogging(false);
		}
		if (withState)
		{
			// A wait dialog that cannot be cancelled stays up until onSetupFinished dismisses it.
			progressDialog = new ProgressDialog(activity);
			progressDialog.setTitle(activity.getString(R.string.purchase_wait_title));
			progressDialog.setMessage(activity.getString(R.string.purchase_wait_text));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		// The listener is stored before setup starts, so the setup and inventory results can reach
		// it.
		purchaseCallback = listener;
		billingHelper.startSetup(this);
	}
	
	@Override public void onSetupFinished(BillingResult result)
	{
		// Returns early if dispose ran while setup was still running.
		if (billingHelper == null)
			return;
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;
		// Inventory is queried only after a successful setup. Its result arrives in
		// onInventoryFinished.
		if (!result.isSuccess())
		{
			notifyCallback(false, "Проблема с настройками встроенных покупок: " + result);
		}
		else
			billingHelper.queryInventoryAsync(this);
	}
	
	@Override
	public void onInventoryFinished(BillingResult result, Inventory inv)
	{
		try
		{
			if(result.isFailure())
			{
				notifyCallback(false, "Ошибка при получении данных о встроенных покупках. Проверьте соединение с интернетом");
			}
			else
			{
				Purchase purchase;
				// Each of the four product ids is checked on its own. An item not owned gives a
				// null purchase, which isValidPurchase turns into false, so this step can clear
				// flags as well as set them.
				purchase = inv.getPurchase("com.braladex.polyglotvoicereader.month");
				state.subscriptionMonth = isValidPurchase(purchase);
				purchase = inv.getPurchase("com.braladex.polyglotvoicereader.year");
				state.subscriptionYear = isValidPurchase(purchase);
				purchase = inv.getPurchase("com.braladex.polyglotvoicereader.year2");
				state.subscriptionYear2 = isValidPurchase(purchase);
				purchase = inv.getPurchase("com.braladex.polyglotvoicereader.full");
				state.subscriptionFull = isValidPurchase(purchase);
				
				// Flags are saved before the callback is posted. The listeners reload them from
				// preferences through initialize.
				saveState();
				
				notifyCallback(true, null);
			}
		}
		catch(Exception e)
		{
			// Any exception while reading the inventory becomes a failure report, and the flags
			// stay as they were before the save.
			notifyCallback(false, "Ошибка данных встроенных покупок. " + e.getMessage());
			Utils.logError(e);
		}
	}
	
	@Override
	public void onPurchaseFinished(BillingResult result, Purchase info)
	{
		try
		{
			if(result.isFailure())
			{
				notifySubscribe(false, "Ошибка покупки: " + result);
			}
			else if(!isValidPurchase(info))
			{
				notifySubscribe(false, "Ошибка покупки. Ошибка аутентификации.");
			}
			else
			{
				// Only the flag matching the bought product id changes. The other three keep their
				// values.
				applyPurchase(info);
				saveState();
				notifySubscribe(true, null);
			}
		}
        catch(Exception e)
        {
        	Utils.logError(e);
        	notifySubscribe(false, e.getMessage());
        }
	}
	
	public void launchPurchase(String sku, SubscribeCallback callback)
	{
		try
		{
			// Throwing here sends the missing-helper case to the catch below, which logs it and
			// reports failure.
			if(billingHelper == null)
				throw new Exception("Подсистема покупок не инициализирована");
			subscribeCallback = callback;
			// This payload string is the same one that isValidPurchase requires on every purchase.
			String payload = "DeveloperPayload";
			final int req = 12846;
			billingHelper.launchPurchaseFlow(activity, sku, req, this, payload);
		}
		catch(Exception e)
		{
			Utils.logError(e);
			notifySubscribe(false, "Не удалось выполнить покупку");
		}
	}

	void notifyCallback(boolean success, String errorText)
	{
		try
		{
			if (purchaseCallback != null && activity != null)
			{
				// The result is posted to the UI thread. The runnable reads purchaseCallback when
				// it runs, not when it is posted.
				activity.runOnUiThread(new PurchaseResultRunnable(this, success, errorText));
			}
		}
		catch(Exception e)
		{
			Utils.logError(e);
		}
	}
	
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Returns false when no helper exists, so the calling activity falls back to its default
		// result handling.
		if (billingHelper == null)
			return false;
		return billingHelper.handleActivityResult(requestCode, resultCode, data);
	}
	
	boolean isValidPurchase(Purchase purchase)
	{
		 if (purchase == null)
			 return false;
		 // A purchase counts only if it carries the exact payload used by launchPurchase and has
		 // purchase state 0. Anything else is treated as not owned.
		 if (!"DeveloperPayload".equals(purchase.getDeveloperPayload()))
			 return false;
		 return purchase.getPurchaseState() == 0;
	}
	
	public PurchaseState getState()
	{
		return state;
	}
	
	void applyPurchase(Purchase info)
	{
		// The validity is checked again here, so this method can also clear a flag.
		// onPurchaseFinished calls it only after validation passes.
		boolean purchased = isValidPurchase(info);
		// A product id not among the four leaves every flag unchanged.
		String sku = info.getSku();
		if("com.braladex.polyglotvoicereader.month".equals(sku))
		{
			state.subscriptionMonth = purchased;
		}
		else if("com.braladex.polyglotvoicereader.year".equals(sku))
		{
			state.subscriptionYear = purchased;
		}
		else if("com.braladex.polyglotvoicereader.year2".equals(sku))
		{
			state.subscriptionYear2 = purchased;
		}
		else if("com.braladex.polyglotvoicereader.full".equals(sku))
		{
			state.subscriptionFull = purchased;
		}
	}

	void notifySubscribe(boolean success, String errorText)
	{
		try
		{
			if (subscribeCallback != null && activity != null)
			{
				activity.runOnUiThread(new SubscribeResultRunnable(this, success,
						errorText));
			}
		}
		catch(Exception e)
		{
			Utils.logError(e);
		}
	}
	
	void saveState()
	{
		// Needs a non-null activity, so it relies on initialize having run and dispose not having
		// run yet.
		SharedPreferences preferences = activity.getSharedPreferences("InApps", Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = preferences.edit();
		
		// A false flag is stored as the token of the label with a leading minus, so the true and
		// false states give different 16-character strings.
		editor.putString("INAPP_SUBSCRIPTION_MONTH", deriveToken(
				state.subscriptionMonth ? "SUBSCRIPTION_MONTH" : "-SUBSCRIPTION_MONTH"));
		editor.putString("INAPP_SUBSCRIPTION_YEAR", deriveToken(
				state.subscriptionYear ? "SUBSCRIPTION_YEAR" : "-SUBSCRIPTION_YEAR"));
		editor.putString("INAPP_SUBSCRIPTION_YEAR2", deriveToken(
				state.subscriptionYear2 ? "SUBSCRIPTION_YEAR2" : "-SUBSCRIPTION_YEAR2"));
		editor.putString("INAPP_SUBSCRIPTION_FULL", deriveToken(
				state.subscriptionFull ? "SUBSCRIPTION_FULL" : "-SUBSCRIPTION_FULL"));
		
		editor.commit();
	}
	
	void loadState()
	{
		SharedPreferences preferences = activity.getSharedPreferences("InApps", Context.MODE_PRIVATE);
		
		// A flag reads as true only if the stored string equals the token of the positive label. A
		// minus token, or a token saved under another device id, reads as false.
		state.subscriptionMonth = preferences.getString("INAPP_SUBSCRIPTION_MONTH", "").equals(
				deriveToken("SUBSCRIPTION_MONTH"));
		state.subscriptionYear = preferences.getString("INAPP_SUBSCRIPTION_YEAR", "").equals(
				deriveToken("SUBSCRIPTION_YEAR"));
		state.subscriptionYear2 = preferences.getString("INAPP_SUBSCRIPTION_YEAR2", "").equals(
				deriveToken("SUBSCRIPTION_YEAR2"));
		state.subscriptionFull = preferences.getString("INAPP_SUBSCRIPTION_FULL", "").equals(
				deriveToken("SUBSCRIPTION_FULL"));
	}
}
