package com.google.android.gms.common;

final class hx {
    static final g[] a = new g[]{new hy(g.a("")), new hz(g.a(""))};
}
