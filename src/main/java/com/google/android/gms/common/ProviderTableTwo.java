package com.google.android.gms.common;

final class ProviderTableTwo {
    static final StringDecoder[] providers;

    static {
        StringDecoder[] table = new StringDecoder[2];
        table[0] = new TableTwoPrimaryProvider(StringDecoder.decode(""));
        table[1] = new TableTwoSecondaryProvider(StringDecoder.decode(""));
        providers = table;
    }
}
