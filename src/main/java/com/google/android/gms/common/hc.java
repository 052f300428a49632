package com.google.android.gms.common;

final class hc extends ff {
    hc(byte[] bytes){
        super(bytes);
    }

    @Override
    protected byte[] b(){
        return g.a("");
    }
}
