package com.google.android.gms.common;

final class hv extends ff {
    hv(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return g.a("");
    }
}
