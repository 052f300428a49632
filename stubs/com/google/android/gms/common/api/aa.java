package com.google.android.gms.common.api;

/**
 * Stand-in for the games service's result callback (the name the first commit uses): a(z) gets
 * the result.
 */
public interface aa {
    void a(z result);
}
