package com.google.android.gms.common;

final class PrimarySignatureProvider extends ByteArrayBase {
    PrimarySignatureProvider(byte[] bytes) {
        super(bytes);
    }

    @Override // com.google.android.gms.common.ByteArrayBase
    protected byte[] loadBytes() {
        return StringDecoder.decode("");
    }
}
