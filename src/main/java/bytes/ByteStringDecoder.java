package bytes;

/**
 * Non-decoding stand-in: the data behind the hidden strings is gone. It decodes nothing and
 * returns a placeholder made from its arguments alone (the key number as text, the bytes as
 * text, or the bytes themselves).
 */
public final class ByteStringDecoder {
    public static byte[] decode(byte[] data) {
        return data;
    }

    public static byte[] decodeKey(byte[] data) {
        return data;
    }
}
