package prefix;

/**
 * Outlined string helpers: append, join and format steps that the callers share.
 */
public final class PrefixAppender {
    public static String append(byte[] data, int key, StringBuilder builder, String value) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        builder.append(value);
        return builder.toString();
    }
}
