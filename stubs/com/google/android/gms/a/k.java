package com.google.android.gms.a;

import com.google.android.gms.common.api.z;

/**
 * Stand-in for the saved state load result: b() the loaded state, or c() a conflict.
 */
public class k implements z {
    private final j loaded;
    private final i conflict;

    k(j loaded, i conflict) {
        this.loaded = loaded;
        this.conflict = conflict;
    }

    public j b() {
        return loaded;
    }

    public i c() {
        return conflict;
    }
}
