package app.config;

/**
 * Non-decoding stand-in: the data behind the hidden strings is gone. decode returns the key
 * number as text. The two fields are the channel cache that ChannelResolver fills once.
 */
public final class ConfigKeys {
    public static boolean loaded;
    public static String cached;

    public static String decode(int key, byte[] data) {
        return String.valueOf(key);
    }
}
