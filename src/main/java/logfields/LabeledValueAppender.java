package logfields;

/**
 * Outlined string helpers: append, join and format steps that the callers share.
 */
public final class LabeledValueAppender {
    public static String append(int key, byte[] data, StringBuilder builder, long value) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        builder.append(value);
        return builder.toString();
    }
}
