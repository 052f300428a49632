package com.braladex.listening.engine.activity;

/**
 * Notified when signing in to the games service fails or succeeds.
 */
public interface ActivityCallbacks {

    public void onSignInFailed();

    public void onSignInSucceeded();

}
