package transport;

/**
 * Stand-in for the transport runtime's entry class (not served); callers only take its name as a
 * logger name.
 */
public final class TransportRuntime {
}
