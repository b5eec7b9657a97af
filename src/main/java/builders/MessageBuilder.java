package builders;

/**
 * Outlined string helpers: append, join and format steps that the callers share.
 */
public final class MessageBuilder {
    public static StringBuilder newBuilder(int value) {
        return new StringBuilder().append(value);
    }
}
