package textbuild;

/**
 * Outlined string helpers: append, join and format steps that the callers share.
 */
public final class DecodedTextBuilder {
    public static String appendDecoded(int key, byte[] data, StringBuilder builder) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        return builder.toString();
    }

    public static String appendDecodedText(int key, byte[] data, StringBuilder builder) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        return builder.toString();
    }
}
