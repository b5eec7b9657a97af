package messages;

/**
 * Outlined string helpers: append, join and format steps that the callers share.
 */
public final class MessageText {
    public static String appendAndBuild(int key, byte[] data, StringBuilder builder) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        return builder.toString();
    }
}
