package com.braladex.polyglotvoicereader;

import com.braladex.listening.engine.BaseApplication;

public class Program extends BaseApplication 
{
	@Override
	public void onCreate()
	{
		activityClass = GroupActivity.class;
		super.onCreate();
	}
}
