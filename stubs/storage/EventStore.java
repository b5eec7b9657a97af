package storage;

import transport.EventInternal;
import transport.TransportContext;

/**
 * Stand-in for the transport runtime's event store (not served).
 */
public interface EventStore {
    void persist(TransportContext transportContext, EventInternal event);
}
