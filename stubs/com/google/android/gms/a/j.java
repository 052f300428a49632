package com.google.android.gms.a;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the loaded saved state: a() its status, g() its data.
 */
public class j {
    private final Status status;
    private final byte[] data;

    j(Status status, byte[] data) {
        this.status = status;
        this.data = data;
    }

    public Status a() {
        return status;
    }

    public byte[] g() {
        return data;
    }
}
