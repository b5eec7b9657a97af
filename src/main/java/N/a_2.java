/*
 * Appends the text ConfigKeys.decode gives for a key onto a caller's builder and returns the
 * builder's full content; the builder is changed in place, so later appends continue after it.
 */
package N;

/**
 * Outlined string helpers: append, join and format steps that the callers share.
 */
public final class a_2 {
    public static String r(byte[] data, int key, StringBuilder builder) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        return builder.toString();
    }

    public static String d(int key, byte[] data, StringBuilder builder) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        return builder.toString();
    }

    public static String u(int key, byte[] data, StringBuilder builder) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        return builder.toString();
    }

    /**
     * The boolean is appended as "true" or "false" right after the decoded text.
     */
    public static String g(int key, byte[] data, StringBuilder builder, boolean value) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        builder.append(value);
        return builder.toString();
    }

    /**
     * With c(3, "px") the result is "3px", built on a fresh builder.
     */
    public static String c(int value, String suffix) {
        return new StringBuilder().append(value).append(suffix).toString();
    }
}
