/*
 * Builds the scheduler from lambdas that record what it stores, which attempts it schedules and
 * what it reports, then checks one call to schedule per test. The executor runs tasks inline and
 * the synchronizer runs its section directly, so everything happens before schedule returns. Only
 * the backend name "cct" is registered.
 */
package scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.TransportBackend;
import jobs.JobScheduler;
import storage.EventStore;
import sync.Synchronizer;
import transport.EventInternal;
import transport.TransportContext;

@RunWith(RobolectricTestRunner.class)
public class DefaultSchedulerTest {
    private final List<Object> stored = new ArrayList<>();
    private final List<Integer> attempts = new ArrayList<>();
    private final List<Exception> reported = new ArrayList<>();
    /**
     * Empty anonymous subclasses give two distinct instances, so assertSame can tell the decorated
     * event from the raw one.
     */
    private final EventInternal event = new EventInternal() { };
    private final EventInternal decorated = new EventInternal() { };
    private final TransportContext context = () -> "cct";

    private DefaultScheduler scheduler(TransportBackend backend) {
        EventStore store = (ctx, e) -> stored.add(e);
        JobScheduler jobs = (ctx, attempt) -> attempts.add(attempt);
        Synchronizer guard = new Synchronizer() {
            @Override
            public <T> T runCriticalSection(CriticalSection<T> section) {
                return section.execute();
            }
        };
        // Runnable::run makes the executor synchronous, and the registry lambda returns null for
        // any name but "cct".
        return new DefaultScheduler(Runnable::run, name -> "cct".equals(name) ? backend : null, jobs, store, guard);
    }

    @Test
    public void storesTheDecoratedEventAndSchedulesFirstAttempt() {
        scheduler(e -> decorated).schedule(event, context, reported::add);
        assertEquals(1, stored.size());
        assertSame(decorated, stored.get(0));
        // The first attempt is numbered 1, and a success is still reported once, with null.
        assertEquals(1, (int) attempts.get(0));
        assertEquals(1, reported.size());
        assertNull(reported.get(0));
    }

    @Test
    public void unregisteredBackendIsReportedAndNothingStored() {
        // The name "other" finds no backend, so the callback gets IllegalArgumentException naming
        // it, and nothing is stored or scheduled.
        scheduler(e -> decorated).schedule(event, () -> "other", reported::add);
        assertTrue(stored.isEmpty());
        assertTrue(attempts.isEmpty());
        assertEquals(1, reported.size());
        assertTrue(reported.get(0) instanceof IllegalArgumentException);
        assertEquals("Transport backend 'other' is not registered", reported.get(0).getMessage());
    }

    @Test
    public void failingBackendIsReportedToTheCallback() {
        IllegalStateException boom = new IllegalStateException("boom");
        // The backend throws from decorate; the same exception instance reaches the callback and
        // nothing is stored.
        scheduler(e -> { throw boom; }).schedule(event, context, reported::add);
        assertTrue(stored.isEmpty());
        assertEquals(1, reported.size());
        assertSame(boom, reported.get(0));
    }
}
