package backend;

import transport.EventInternal;

/**
 * Stand-in for the transport runtime's backend (not served): decorates an event before storage.
 */
public interface TransportBackend {
    EventInternal decorate(EventInternal event);
}
