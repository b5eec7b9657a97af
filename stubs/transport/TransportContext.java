package transport;

/**
 * Stand-in for the transport runtime's event context (not served): names the backend that carries
 * the event.
 */
public interface TransportContext {
    String getBackendName();
}
