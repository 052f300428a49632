/*
 * Application class that picks GroupActivity as the activity class and logs named events such as
 * subscriptionEvent.
 */
package com.braladex.polyglotvoicereader;

import com.braladex.common.util.Utils;
import com.braladex.listening.engine.BaseApplication;

public class Program extends BaseApplication 
{
	static final String subscriptionEvent = "subscription_dialog";

	static void logEvent(String event)
	{
		Utils.log("event: " + event);
	}

	@Override
	public void onCreate()
	{
		// Assigned before super.onCreate, so the value is already set when the base onCreate runs.
		activityClass = GroupActivity.class;
		super.onCreate();
	}
}
