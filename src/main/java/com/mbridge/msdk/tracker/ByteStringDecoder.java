package com.mbridge.msdk.tracker;

/**
 * Non-decoding stand-in: the data behind the hidden strings is gone. It decodes nothing and
 * returns the key number as text.
 */
public final class ByteStringDecoder {
    public static String decode(int key, byte[] data) {
        return String.valueOf(key);
    }
}
