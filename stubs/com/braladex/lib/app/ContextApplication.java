package com.braladex.lib.app;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the maker's application base: keeps the application context for static callers.
 */
public class ContextApplication extends Application {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
