package suffix;

/**
 * Outlined string helpers: append, join and format steps that the callers share.
 */
public final class DecodedSuffix {
    public static String build(int key, byte[] data, StringBuilder builder) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        return builder.toString();
    }
}
