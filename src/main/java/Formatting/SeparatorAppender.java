package Formatting;

/**
 * Outlined string helpers: append, join and format steps that the callers share.
 */
public final class SeparatorAppender {
    public static String appendDecoded(int key, byte[] data, StringBuilder builder) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        return builder.toString();
    }
}
