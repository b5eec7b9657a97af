package factory;

/**
 * Outlined string helpers: append, join and format steps that the callers share.
 */
public final class BuilderFactory {
    public static StringBuilder fromInt(int value) {
        return new StringBuilder().append(value);
    }
}
