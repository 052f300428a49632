package com.google.android.gms.common;

final class hw extends ff {
    hw(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return g.a("");
    }
}
