package KeyPool;

/**
 * Non-decoding stand-in: the data behind the hidden strings is gone. It decodes nothing and
 * returns a placeholder made from its arguments alone (the key number as text, the bytes as
 * text, or the bytes themselves).
 */
public final class ByteStringDecoder {
    public static byte[] decode(byte[] data) {
        return data;
    }

    public static String decode(int key, byte[] data) {
        return String.valueOf(key);
    }

    public static byte[] a(byte[] data) {
        return data;
    }

    public static byte[] decodeBytes(byte[] data) {
        return data;
    }

    public static byte[] unwrap(byte[] data) {
        return data;
    }

    public static byte[] transform(byte[] data) {
        return data;
    }
}
