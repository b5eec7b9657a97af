/*
 * Each method appends the text that app.config.ConfigKeys.decode gives for the key and data to the
 * caller's builder and returns its full contents.
 */
package formatting;

/**
 * Outlined string helpers: append, join and format steps that the callers share.
 */
public final class BuilderFinisher {
    /**
     * The flag goes after the decoded text as "true" or "false".
     */
    public static String finishWithDecodedFlag(int key, byte[] data, StringBuilder builder, boolean value) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        builder.append(value);
        return builder.toString();
    }

    public static String finishWithDecoded(int key, byte[] data, StringBuilder builder) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        return builder.toString();
    }

    public static String finishWithDecodedSuffix(int key, byte[] data, StringBuilder builder) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        return builder.toString();
    }
}
