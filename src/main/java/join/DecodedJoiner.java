package join;

/**
 * Outlined string helpers: append, join and format steps that the callers share.
 */
public final class DecodedJoiner {
    public static String appendLong(int key, byte[] data, StringBuilder builder, long value) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        builder.append(value);
        return builder.toString();
    }
}
