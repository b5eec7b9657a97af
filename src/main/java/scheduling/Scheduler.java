package scheduling;

import app.text.TextUtil;
import transport.EventInternal;
import transport.TransportContext;

public interface Scheduler {
    /**
     * Hands an event for the given transport context to be scheduled.
     */
    void schedule(EventInternal event, TransportContext transportContext, TextUtil textUtil);
}
