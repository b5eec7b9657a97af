package cipher;

/**
 * Non-decoding stand-in: the data behind the hidden strings is gone. It decodes nothing and
 * returns a placeholder made from its arguments alone (the key number as text, the bytes as
 * text, or the bytes themselves).
 */
public final class StringCipher {
    public static String decode(int key, byte[] data) {
        return String.valueOf(key);
    }

    public static String decrypt(int key, byte[] data) {
        return String.valueOf(key);
    }
}
