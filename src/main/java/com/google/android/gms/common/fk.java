package com.google.android.gms.common;

final class fk
    extends ff {

  fk(final byte[] key) {
    super(key);
  }

  @Override
  protected byte[] b() {
    final String str = "";
    return g.a(str);
  }
}
