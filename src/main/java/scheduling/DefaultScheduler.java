package scheduling;

import backend.BackendRegistry;
import backend.TransportBackend;
import com.applovin.impl.F0_2;
import com.applovin.impl.O_2;
import transport.EventInternal;
import transport.TransportContext;
import transport.TransportScheduleCallback;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * Runs scheduling on the given executor. Each event is decorated by its context's backend, then
 * handed to the synchronizer's critical section.
 */
public final class DefaultScheduler implements Scheduler {
    private static final Logger logger = Logger.getLogger(transport.TransportRuntime.class.getName());
    private final Executor executor;
    private final storage.EventStore eventStore;
    private final jobs.JobScheduler workScheduler;
    private final BackendRegistry backends;
    private final sync.Synchronizer synchronizer;

    public DefaultScheduler(Executor executor, BackendRegistry backendRegistry, jobs.JobScheduler jobScheduler, storage.EventStore eventStore, sync.Synchronizer synchronizer) {
        this.executor = executor;
        this.backends = backendRegistry;
        this.workScheduler = jobScheduler;
        this.eventStore = eventStore;
        this.synchronizer = synchronizer;
    }

    // Decorates the event with the context's backend and hands its storage to the synchronizer.
    public static void scheduleEvent(DefaultScheduler scheduler, TransportContext transportContext, TransportScheduleCallback callback, EventInternal eventInternal) {
        Logger log = logger;
        try {
            TransportBackend backend = scheduler.backends.get(transportContext.getBackendName());
            // An unregistered backend name logs a warning and reports the error to the callback. The
            // event is neither decorated nor handed on.
            if (backend == null) {
                String str = String.format("Transport backend '%s' is not registered", transportContext.getBackendName());
                log.warning(str);
                callback.onSchedule(new IllegalArgumentException(str));
                return;
            }
            // The critical-section task receives the decorated event, not the event passed in.
            eventInternal = backend.decorate(eventInternal);
            sync.Synchronizer synchronizer = scheduler.synchronizer;
            F0_2 task = new F0_2(scheduler, transportContext, eventInternal);
            synchronizer.runCriticalSection(task);
            callback.onSchedule(null);
            return;
        } catch (Exception exception) {
            log.warning("Error scheduling event " + exception.getMessage());
            callback.onSchedule(exception);
        }
        return;
    }

    /**
     * Persists the event for its context before asking the work scheduler to schedule that
     * context.
     */
    public static void saveAndSchedule(DefaultScheduler defaultScheduler, TransportContext transportContext, EventInternal eventInternal) {
        storage.EventStore eventStore = defaultScheduler.eventStore;
        eventStore.persist(transportContext, eventInternal);
        defaultScheduler.workScheduler.schedule(transportContext, 1);
    }

    @Override
    public final void schedule(EventInternal event, TransportContext transportContext, TransportScheduleCallback callback) {
        // Returns at once. Backend lookup, decoration and storage run later on the executor, so
        // callers learn of a failure only through the callback.
        final O_2 runnable = new O_2(this, transportContext, callback, event, 6);
        this.executor.execute(runnable);
    }
}
