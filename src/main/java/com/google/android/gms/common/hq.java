package com.google.android.gms.common;

final class hq extends ff {
    hq(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return g.a("");
    }
}
