package builders;

/**
 * Outlined string helpers: append, join and format steps that the callers share.
 */
public final class StringAppender {
    public static String appendDecoded(byte[] data, int key, StringBuilder builder) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        return builder.toString();
    }

    public static String appendDecoded(int key, byte[] data, StringBuilder builder, String value) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        builder.append(value);
        return builder.toString();
    }
}
