package com.google.android.gms.common;

final class fn
    extends ff {

  fn(final byte[] key) {
    super(key);
  }

  @Override
  protected byte[] b() {
    final String str = "";
    return g.a(str);
  }
}
