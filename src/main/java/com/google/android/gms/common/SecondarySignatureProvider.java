package com.google.android.gms.common;

final class SecondarySignatureProvider extends ByteArrayBase {
    SecondarySignatureProvider(byte[] bytes) {
        super(bytes);
    }

    @Override // com.google.android.gms.common.ByteArrayBase
    protected byte[] loadBytes() {
        return StringDecoder.decode("");
    }
}
