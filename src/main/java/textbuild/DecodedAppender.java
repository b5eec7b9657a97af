package textbuild;

/**
 * Outlined string helpers: append, join and format steps that the callers share.
 */
public final class DecodedAppender {
    public static String append(byte[] data, int key, StringBuilder builder) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        return builder.toString();
    }

    public static String appendDecoded(byte[] data, int key, StringBuilder builder) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        return builder.toString();
    }
}
