package com.google.android.gms.common;

final class hj {
    static final g[] a = {new hk(g.a(""))};
}
