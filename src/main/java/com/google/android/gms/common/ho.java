package com.google.android.gms.common;

final class ho {
    static final g[] a = {new hp(g.a("")),
            new hq(g.a(""))};
}
