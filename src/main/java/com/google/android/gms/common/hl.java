package com.google.android.gms.common;

final class hl {
    static final g[] a = {new hm(g.a("")),
            new hn(g.a(""))};
}
