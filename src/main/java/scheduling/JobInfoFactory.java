/*
 * Provider that builds a scheduler config: it reads a clock from the injected factory, then adds
 * one trigger per priority and attaches the clock last. Each get call starts a new builder, so
 * every caller receives a separately built config.
 */
package scheduling;

import factories.Factory;
import jobs.SchedulerConfig;
import priority.Priority;
import providers.Provider;
import time.Clock;
import time.ConfigClockFactory;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

public final class JobInfoFactory implements Provider {
    private final Factory<Clock> clockProvider;

    public JobInfoFactory(ConfigClockFactory clockProvider) {
        this.clockProvider = clockProvider;
    }

    @Override
    public final Object get() {
        Clock clock = clockProvider.get();
        jobs.SchedulerConfig.Builder builder = new SchedulerConfig.Builder();
        Priority defaultPriority = Priority.DEFAULT;
        SchedulerConfig.Trigger.Builder builder2 = SchedulerConfig.Trigger.builder();
        // Delays are in milliseconds, so the default priority waits 30 seconds and, below, the
        // highest waits 1 second.
        builder2.setDelay(30000L);
        builder2.setDefaultMaxDelay();
        builder.addConfig(defaultPriority, builder2.build());
        Priority highestPriority = Priority.HIGHEST;
        SchedulerConfig.Trigger.Builder builder3 = SchedulerConfig.Trigger.builder();
        builder3.setDelay(1000L);
        builder3.setDefaultMaxDelay();
        builder.addConfig(highestPriority, builder3.build());
        Priority veryLowPriority = Priority.VERY_LOW;
        SchedulerConfig.Trigger.Builder builder4 = SchedulerConfig.Trigger.builder();
        // 86400000 ms is 24 hours, the longest of the three delays, and only this trigger carries
        // a flag.
        builder4.setDelay(86400000L);
        builder4.setDefaultMaxDelay();
        SchedulerConfig.Flag[] flags = {jobs.SchedulerConfig.Flag.DEVICE_IDLE};
        // The flag set is wrapped unmodifiable, so the built trigger's set cannot be altered
        // through this reference.
        builder4.setFlags(Collections.unmodifiableSet(new HashSet<>(Arrays.asList(flags))));
        builder.addConfig(veryLowPriority, builder4.build());
        builder.setClock(clock);
        return builder.build();
    }
}
