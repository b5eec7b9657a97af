/*
 * Provider that assembles a DefaultScheduler from five injected factories, calling each factory's
 * get once per call to its own get.
 */
package scheduling;

import backend.BackendRegistry;
import factories.Factory;
import jobs.JobScheduler;
import providers.Provider;
import storage.EventStore;
import sync.Synchronizer;

import java.util.concurrent.Executor;

public final class SchedulerFactory implements Provider {
    private final Factory<Executor> executorProvider;
    private final Factory<BackendRegistry> storeProvider;
    private final Factory<JobScheduler> workSchedulerProvider;
    private final Factory<EventStore> eventStoreProvider;
    private final Factory<Synchronizer> synchronizerProvider;

    /**
     * The work scheduler must come from a TransportFactory, while the other four parameters accept
     * any Factory.
     */
    public SchedulerFactory(Factory executorProvider, Factory storeProvider, TransportFactory workSchedulerProvider,
                            Factory eventStoreProvider, Factory synchronizerProvider) {
        this.executorProvider = executorProvider;
        this.storeProvider = storeProvider;
        this.workSchedulerProvider = workSchedulerProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.synchronizerProvider = synchronizerProvider;
    }

    @Override
    public final Object get() {
        // Arguments follow DefaultScheduler's constructor order: executor, backend registry, job
        // scheduler, event store, synchronizer; storeProvider is the one that supplies the
        // BackendRegistry.
        return new DefaultScheduler(this.executorProvider.get(), storeProvider.get(), workSchedulerProvider.get(),
                eventStoreProvider.get(), synchronizerProvider.get());
    }
}
