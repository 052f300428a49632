package com.google.android.gms.common.api;

/**
 * Stand-in for the games service's pending result: the stand-in answers at once, so a(aa) hands
 * the result to the callback straight away.
 */
public class PendingResult {
    private final z result;

    public PendingResult(z result) {
        this.result = result;
    }

    public void a(aa callback) {
        callback.a(result);
    }
}
