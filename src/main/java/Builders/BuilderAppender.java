package Builders;

/**
 * Outlined string helpers: append, join and format steps that the callers share.
 */
public final class BuilderAppender {
    public static String appendAndBuild(StringBuilder builder, String value, String text) {
        builder.append(value);
        builder.append(text);
        return builder.toString();
    }
}
