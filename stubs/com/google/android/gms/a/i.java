package com.google.android.gms.a;

/**
 * Stand-in for a saved state conflict: e() the server's version, f() the server's data.
 */
public class i {
    private final String version;
    private final byte[] data;

    i(String version, byte[] data) {
        this.version = version;
        this.data = data;
    }

    public String e() {
        return version;
    }

    public byte[] f() {
        return data;
    }
}
