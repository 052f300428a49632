package com.google.android.gms.common.api;

/**
 * Stand-in for the games service's result callback: onResult gets the result.
 */
public interface ResultCallback {
    void onResult(Result result);
}
