package com.google.android.gms.common;

final class hb extends ff {
    hb(byte[] bytes){
        super(bytes);
    }

    @Override
    protected byte[] b(){
        return g.a("");
    }
}
