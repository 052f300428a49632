package com.google.android.gms.common;

final class ProviderTableOne {
    static final StringDecoder[] providers;

    static {
        StringDecoder[] table = new StringDecoder[2];
        table[0] = new PrimarySignatureProvider(StringDecoder.decode(""));
        table[1] = new SecondarySignatureProvider(StringDecoder.decode(""));
        providers = table;
    }
}
