package I0;

/**
 * Outlined string helpers: append, join and format steps that the callers share.
 */
public final class a_2 {
    public static boolean o(byte[] data, int key, String text) {
        return text.contains(app.config.ConfigKeys.decode(key, data));
    }

    public static String h(byte[] data, int key, StringBuilder builder, String value) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        builder.append(value);
        return builder.toString();
    }
}
