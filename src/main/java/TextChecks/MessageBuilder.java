package TextChecks;

/**
 * Outlined string helpers: append, join and format steps that the callers share.
 */
public final class MessageBuilder {
    public static boolean matchesEncoded(byte[] data, int key, String text) {
        return app.config.ConfigKeys.decode(key, data).equals(text);
    }
}
