package android.support.v4.media;

/**
 * Outlined string helpers: append, join and format steps that the callers share.
 */
public final class a_2 {
    public static StringBuilder i(String text) {
        return new StringBuilder().append(text);
    }

    public static String e(String prefix, int value) {
        return new StringBuilder().append(prefix).append(value).toString();
    }
}
