package com.google.android.gms.common;

final class ia {
    static final g[] a = new g[]{new ib(g.a("")), new ic(g.a(""))};
}
