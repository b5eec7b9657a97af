package backend;

/**
 * Stand-in for the transport runtime's backend registry (not served): the backend for a name, or
 * null when none is registered.
 */
public interface BackendRegistry {
    TransportBackend get(String backendName);
}
