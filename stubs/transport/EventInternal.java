package transport;

/**
 * Stand-in for the transport runtime's event (not served); callers only pass it on.
 */
public interface EventInternal {
}
