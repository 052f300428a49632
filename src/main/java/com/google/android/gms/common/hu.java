package com.google.android.gms.common;

final class hu {
    static final g[] a = new g[]{new hv(g.a("")), new hw(g.a(""))};
}
