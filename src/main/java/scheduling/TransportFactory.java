/*
 * Provider that builds a JobSchedulerImpl from a context, an event store and the scheduler config
 * produced by a JobInfoFactory.
 */
package scheduling;

import android.content.Context;
import factories.Factory;
import jobs.JobSchedulerImpl;
import jobs.SchedulerConfig;
import storage.EventStore;
import time.Clock;
import time.JobClockFactory;

public final class TransportFactory implements providers.Provider {
    private final Factory<Context> contextProvider;
    private final Factory<jobs.SchedulerConfig> schedulerProvider;
    private final Factory<storage.EventStore> storeProvider;
    private final Factory<Clock> clockProvider;

    public TransportFactory(Factory contextProvider, Factory storeProvider, JobInfoFactory schedulerProvider,
                            JobClockFactory clockProvider) {
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
        this.schedulerProvider = schedulerProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public final Object get() {
        Context context = contextProvider.get();
        EventStore eventStore = storeProvider.get();
        // Each get asks the config factory again, so JobInfoFactory builds a new config with its
        // three priority triggers for every scheduler made here.
        SchedulerConfig config = schedulerProvider.get();
        clockProvider.get();
        return new JobSchedulerImpl(context, eventStore, config);
    }
}
