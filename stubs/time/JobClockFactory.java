package time;

import android.os.SystemClock;

import providers.Provider;

/**
 * Stand-in for the transport runtime's uptime-clock factory (not served).
 */
public final class JobClockFactory implements Provider<Clock> {
    @Override
    public Clock get() {
        return SystemClock::elapsedRealtime;
    }
}
