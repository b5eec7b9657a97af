package StringJoin;

/**
 * Outlined string helpers: append, join and format steps that the callers share.
 */
public final class IntJoiner {
    public static String join(StringBuilder builder, int value, String text) {
        builder.append(value);
        builder.append(text);
        return builder.toString();
    }
}
