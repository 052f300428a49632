package com.google.android.gms.common;

final class DefaultSignatureProvider extends ByteArrayBase {
    DefaultSignatureProvider(byte[] bytes) {
        super(bytes);
    }

    @Override // com.google.android.gms.common.ByteArrayBase
    protected byte[] loadBytes() {
        return StringDecoder.decode("");
    }
}
