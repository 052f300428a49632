package com.google.android.gms.common;

final class fl
    extends ff {

  fl(final byte[] key) {
    super(key);
  }

  @Override
  protected byte[] b() {
    final String str = "";
    return g.a(str);
  }
}
