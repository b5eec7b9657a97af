package messages;

/**
 * Outlined string helpers: append, join and format steps that the callers share.
 */
public final class MessageBuilder {
    public static String appendDecodedAndBuild(byte[] data, int key, StringBuilder builder, String value) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        builder.append(value);
        return builder.toString();
    }

    public static boolean containsDecoded(byte[] data, int key, String text) {
        return text.contains(app.config.ConfigKeys.decode(key, data));
    }
}
