package com.google.android.gms.common.api;

/**
 * Stand-in for the games service's status: getStatusCode() is the status code (0 ok, 2 reconnect
 * required, 2002 state key not found).
 */
public class Status {
    private final int code;

    public Status(int code) {
        this.code = code;
    }

    public int getStatusCode() {
        return code;
    }
}
