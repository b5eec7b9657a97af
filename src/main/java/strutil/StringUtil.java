package strutil;

/**
 * Outlined string helpers: append, join and format steps that the callers share.
 */
public final class StringUtil {
    public static String join(String first, String second) {
        return new StringBuilder().append(first).append(second).toString();
    }

    public static String buildDecoded(int key, byte[] data, StringBuilder builder) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        return builder.toString();
    }
}
