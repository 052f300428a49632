package com.google.android.gms.common.api;

/**
 * Stand-in for the games service's result type (the name the first commit uses).
 */
public interface z {
}
