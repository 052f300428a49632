package com.google.android.gms.common;

final class ProviderTableThree {
    static final StringDecoder[] providers;

    static {
        StringDecoder[] table = new StringDecoder[2];
        table[0] = new TableThreePrimaryProvider(StringDecoder.decode(""));
        table[1] = new TableThreeSecondaryProvider(StringDecoder.decode(""));
        providers = table;
    }
}
