package com.google.android.gms.common;

final class hg {
    static final g[] a = {new hh(g.a("")),
            new hi(g.a(""))};
}
