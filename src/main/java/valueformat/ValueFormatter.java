package valueformat;

/**
 * Outlined string helpers: append, join and format steps that the callers share.
 */
public final class ValueFormatter {
    public static String join(String first, String second) {
        return new StringBuilder().append(first).append(second).toString();
    }

    public static String appendPrefix(byte[] data, int key, StringBuilder builder) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        return builder.toString();
    }

    public static String format(int value, String suffix) {
        return new StringBuilder().append(value).append(suffix).toString();
    }
}
