package jobs;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

import priority.Priority;
import time.Clock;

/**
 * Stand-in for the transport runtime's scheduler configuration (not served): one upload trigger
 * (delay, longest delay, flags) per priority, plus the clock.
 */
public final class SchedulerConfig {
    public enum Flag {
        DEVICE_IDLE
    }

    private final Map<Priority, Trigger> triggers;
    private final Clock clock;

    private SchedulerConfig(Map<Priority, Trigger> triggers, Clock clock) {
        this.triggers = triggers;
        this.clock = clock;
    }

    public static final class Trigger {
        private final long delay;
        private final long maxDelay;
        private final Set<Flag> flags;

        private Trigger(long delay, long maxDelay, Set<Flag> flags) {
            this.delay = delay;
            this.maxDelay = maxDelay;
            this.flags = flags;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private long delay;
            private long maxDelay;
            private Set<Flag> flags = Collections.emptySet();

            public Builder setDelay(long delay) {
                this.delay = delay;
                return this;
            }

            /** The longest delay defaults to one day. */
            public Builder setDefaultMaxDelay() {
                this.maxDelay = 86400000L;
                return this;
            }

            public Builder setFlags(Set<Flag> flags) {
                this.flags = flags;
                return this;
            }

            public Trigger build() {
                return new Trigger(delay, maxDelay, flags);
            }
        }
    }

    public static final class Builder {
        private final Map<Priority, Trigger> triggers = new EnumMap<>(Priority.class);
        private Clock clock;

        public Builder addConfig(Priority priority, Trigger trigger) {
            triggers.put(priority, trigger);
            return this;
        }

        public Builder setClock(Clock clock) {
            this.clock = clock;
            return this;
        }

        /**
         * Unlike the runtime's own scheduler configuration, this build checks nothing: a clock
         * never set stays null, and a priority never given a trigger just has none, where the
         * runtime's builder throws.
         */
        public SchedulerConfig build() {
            return new SchedulerConfig(triggers, clock);
        }
    }
}
