package com.google.android.gms.common.api;

/**
 * Stand-in for the games service client: there is no service here, so connect() succeeds at once
 * and sign-in always works.
 */
public class GoogleApiClient {
    private boolean connected;

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
