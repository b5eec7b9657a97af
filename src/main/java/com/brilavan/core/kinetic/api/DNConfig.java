/*
 * Holds the options that DNSDK.init takes, built through a fluent builder. Logging is off by
 * default, and auto update and auto life cycle stay on until the builder turns them off.
 */
package com.brilavan.core.kinetic.api;

/** Start options for DNSDK.init. */
public class DNConfig {
    private boolean mWithLog;
    private boolean mAutoUpdate = true;
    private boolean mAutoLifecycle = true;

    public boolean ismWithLog() {
        return mWithLog;
    }

    public static class Builder {
        /**
         * The builder edits this one instance, so build returns it, and later builder calls change
         * that same object.
         */
        private final DNConfig config = new DNConfig();

        public Builder withLog(boolean withLog) {
            config.mWithLog = withLog;
            return this;
        }

        public Builder disallowAutoUpdate() {
            config.mAutoUpdate = false;
            return this;
        }

        public Builder disAutoLiftcycle() {
            config.mAutoLifecycle = false;
            return this;
        }

        public DNConfig build() {
            return config;
        }
    }
}
