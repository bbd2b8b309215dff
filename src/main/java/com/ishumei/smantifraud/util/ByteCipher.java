package com.ishumei.smantifraud.util;

import java.io.IOException;

/**
 * The remote config's second layer (flag s = 1), undone after the AES layer. This tree doesn't
 * hold its cipher; it is read here as the SDK's own gzip packing, which it undoes.
 */
public final class ByteCipher {
    private ByteCipher() {
    }

    /**
     * Input must be gzip data; anything else throws an IOException.
     */
    public static byte[] decrypt(byte[] bytes) throws IOException {
        return CodecUtil.gunzip(bytes);
    }
}
