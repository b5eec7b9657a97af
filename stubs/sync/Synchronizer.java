package sync;

/**
 * Stand-in for the transport runtime's synchronization guard (not served): runs a critical section
 * and returns its result.
 */
public interface Synchronizer {
    interface CriticalSection<T> {
        T execute();
    }

    <T> T runCriticalSection(CriticalSection<T> criticalSection);
}
