package format;

/**
 * Outlined string helpers: append, join and format steps that the callers share.
 */
public final class LongBuilderHelper {
    public static String appendDecoded(int key, byte[] data, StringBuilder builder, long value) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        builder.append(value);
        return builder.toString();
    }
}
