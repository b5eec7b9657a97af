package stringoutline;

/**
 * Outlined string helpers: append, join and format steps that the callers share.
 */
public final class StringOutline {
    public static String concat(int value, String suffix) {
        return new StringBuilder().append(value).append(suffix).toString();
    }
}
