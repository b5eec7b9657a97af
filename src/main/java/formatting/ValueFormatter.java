package formatting;

/**
 * Outlined string helpers: append, join and format steps that the callers share.
 */
public final class ValueFormatter {
    public static String format(int value, String suffix) {
        return new StringBuilder().append(value).append(suffix).toString();
    }
}
