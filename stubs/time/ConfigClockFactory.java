package time;

import providers.Provider;

/**
 * Stand-in for the transport runtime's wall-clock factory (not served).
 */
public final class ConfigClockFactory implements Provider<Clock> {
    @Override
    public Clock get() {
        return System::currentTimeMillis;
    }
}
