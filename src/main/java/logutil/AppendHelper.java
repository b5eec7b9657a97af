package logutil;

/**
 * Outlined string helpers: append, join and format steps that the callers share.
 */
public final class AppendHelper {
    public static String appendDecoded(int key, byte[] data, StringBuilder builder, Integer value) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        builder.append(value);
        return builder.toString();
    }
}
