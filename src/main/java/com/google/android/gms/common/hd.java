package com.google.android.gms.common;

final class hd {
    static final g[] a = {new he(g.a("")),
            new hf(g.a(""))};
}
