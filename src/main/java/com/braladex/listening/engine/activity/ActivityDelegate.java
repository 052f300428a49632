package com.braladex.listening.engine.activity;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Signs the activity in to the games service and reports the outcome to the registered callbacks:
 * onSignInSucceeded on success, onSignInFailed on failure.
 */
public class ActivityDelegate {
    private final Activity activity;
    private final int mode;
    private boolean flag;
    private ActivityCallbacks callbacks;
    private final GoogleApiClient client = new GoogleApiClient();
    private boolean autoSignIn;
    private boolean connected;

    public ActivityDelegate(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void register(ActivityCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void setAutoSignIn(boolean autoSignIn) {
        this.autoSignIn = autoSignIn;
    }

    void setConnected(boolean connected) {
        this.connected = connected;
    }

    public GoogleApiClient getClient() {
        return client;
    }

    /**
     * Needs both the recorded flag and the live client, so a client that drops later reads as not
     * ready.
     */
    public boolean isReady() {
        return connected && client.isConnected();
    }

    /**
     * Signs in again by itself only when the user signed in before.
     */
    public void start(Activity activity) {
        if (autoSignIn)
            connect();
    }

    public void stop() {
        client.disconnect();
        new DelegateStopTask(this).run();
    }

    // вход по просьбе пользователя
    public void signIn() {
        // Set before connecting so that later start calls sign in again, even if this attempt
        // fails.
        autoSignIn = true;
        connect();
    }

    // переподключение
    public void reconnect() {
        client.disconnect();
        connect();
    }

    // выход
    public void signOut() {
        // Cleared first so start no longer reconnects; callbacks are not told of the sign-out.
        autoSignIn = false;
        client.disconnect();
        setConnected(false);
    }

    /**
     * The service asks for no resolution screens here, so no result is awaited.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void connect() {
        client.connect();
        // connected copies the client's state right after connect; with no callbacks registered
        // the outcome is only recorded.
        setConnected(client.isConnected());
        if (callbacks == null)
            return;
        if (connected)
            callbacks.onSignInSucceeded();
        else
            callbacks.onSignInFailed();
    }
}
