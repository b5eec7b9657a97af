package jobs;

import transport.TransportContext;

/**
 * Stand-in for the transport runtime's upload work scheduler (not served).
 */
public interface JobScheduler {
    void schedule(TransportContext transportContext, int attemptNumber);
}
