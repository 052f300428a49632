package com.google.android.gms.common.api;

/**
 * Stand-in for the games service's pending result: the stand-in answers at once, so
 * setResultCallback hands the result to the callback straight away.
 */
public class PendingResult {
    private final Result result;

    public PendingResult(Result result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback callback) {
        callback.onResult(result);
    }
}
