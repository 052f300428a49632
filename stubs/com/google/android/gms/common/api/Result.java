package com.google.android.gms.common.api;

/**
 * Stand-in for the games service's result type.
 */
public interface Result {
}
