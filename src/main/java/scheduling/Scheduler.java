/*
 * Single-method contract for accepting an event with its transport context and a completion
 * callback.
 */
package scheduling;

import transport.EventInternal;
import transport.TransportContext;
import transport.TransportScheduleCallback;

public interface Scheduler {
    void schedule(EventInternal event, TransportContext transportContext, TransportScheduleCallback callback);
}
