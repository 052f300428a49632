package com.google.android.gms.common;

final class ProviderTableFour {
    static final StringDecoder[] providers;

    static {
        StringDecoder[] table = new StringDecoder[2];
        table[0] = new TableFourPrimaryProvider(StringDecoder.decode(""));
        table[1] = new TableFourSecondaryProvider(StringDecoder.decode(""));
        providers = table;
    }
}
