package com.google.android.gms.common;

final class hr {
    static final g[] a = new g[]{new hs(g.a("")), new ht(g.a(""))};
}
