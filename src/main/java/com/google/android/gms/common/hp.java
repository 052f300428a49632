package com.google.android.gms.common;

final class hp extends ff {
    hp(byte[] bytes){
        super(bytes);
    }

    @Override
    protected byte[] b(){
        return g.a("");
    }
}
