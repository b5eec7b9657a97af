package matcher;

/**
 * Outlined string helpers: append, join and format steps that the callers share.
 */
public final class StringMatcher {
    public static boolean matches(byte[] data, int key, String text) {
        return app.config.ConfigKeys.decode(key, data).equals(text);
    }
}
