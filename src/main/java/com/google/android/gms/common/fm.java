package com.google.android.gms.common;

final class fm {

  static final g[] a = {
    new fn(g.a("")),
    new fo(g.a("")),
  };
}
