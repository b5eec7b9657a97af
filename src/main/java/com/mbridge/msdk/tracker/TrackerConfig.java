/*
 * Holds immutable tracker settings built through the nested Builder. Each numeric setter stores
 * its argument, or a built-in default when the argument is out of range. build() copies all ten
 * builder fields into final fields through the private constructor. Several setters only forward
 * to others (setPolicy to setReporter, setEventExpireTime to setMaxAge, and so on), so both names
 * change the same field. build() does not reject a config: a null filter, callback, reporter or
 * reporter uploader only produces an error log when debug is on, and an instance is still
 * returned.
 */
package com.mbridge.msdk.tracker;

import android.util.Log;

public class TrackerConfig {

    public final int batchSize;
    public final int timeoutMillis;
    public final int reportPriority;
    public final int retryCount;
    public final int queueSize;
    public final int maxAgeMillis;
    public final FlushPolicy reporter;
    public final EventFilter2 filter;

    public final Encryptor callback;
    public final EventFilter storage;

    /**
     * Private, so instances come only from Builder.build(); the fields are final and copied once,
     * so later builder calls don't reach an already built config.
     */
    private TrackerConfig(Builder builder) {
        batchSize = builder.batchSize;
        timeoutMillis = builder.timeoutMillis;
        reportPriority = builder.reportPriority;
        retryCount = builder.retryCount;
        queueSize = builder.queueSize;
        maxAgeMillis = builder.maxAgeMillis;
        reporter = builder.reporter;
        filter = builder.filter;
        callback = builder.callback;
        storage = builder.storage;
    }

    public static final class Builder {
        /**
         * These defaults apply when a setter is never called or gets an out-of-range value;
         * 604800000 ms is seven days and 15000 ms is fifteen seconds.
         */
        private int batchSize = 50;

        private int timeoutMillis = 15000;
        private int reportPriority = 1;
        private int retryCount = 2;
        private int queueSize = 50;
        private int maxAgeMillis = 604800000;
        private FlushPolicy reporter;
        private EventFilter2 filter;
        private Encryptor callback;
        private EventFilter storage;

        /**
         * Stores the priority and the reporter together; the priority has no range check, and a
         * null reporter is accepted here and only flagged in build().
         */
        public Builder setReporter(int priorityEvery, FlushPolicy reporter) {
            this.reportPriority = priorityEvery;
            this.reporter = reporter;
            return this;
        }

        public Builder setBatchSize(int batchSize) {
            // Zero is replaced as well as negatives, so setBatchSize(0) gives 50 while
            // setQueueSize(0) keeps 0.
            if (batchSize <= 0) {
                this.batchSize = 50;
            } else {
                this.batchSize = batchSize;
            }
            return this;
        }

        public Builder setTimeout(int timeoutMillis) {
            // Only negatives fall back to the default; a timeout of 0 is stored as given.
            if (timeoutMillis < 0) {
                this.timeoutMillis = 15000;
            } else {
                this.timeoutMillis = timeoutMillis;
            }
            return this;
        }

        public Builder setQueueSize(int queueSize) {
            if (queueSize < 0) {
                this.queueSize = 50;
            } else {
                this.queueSize = queueSize;
            }
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            // A count of 0 becomes 2, so this setter cannot turn retries off.
            if (retryCount <= 0) {
                this.retryCount = 2;
            } else {
                this.retryCount = retryCount;
            }
            return this;
        }

        public Builder setMaxAge(int maxAgeMillis) {
            // For example, setMaxAge(-1) stores 604800000, while setMaxAge(0) stores 0.
            if (maxAgeMillis < 0) {
                this.maxAgeMillis = 604800000;
            } else {
                this.maxAgeMillis = maxAgeMillis;
            }
            return this;
        }

        public Builder setFilter(EventFilter2 filter) {
            this.filter = filter;
            return this;
        }

        public Builder setCallback(Encryptor callback) {
            this.callback = callback;
            return this;
        }

        public Builder setStorage(EventFilter storage) {
            this.storage = storage;
            return this;
        }

        /**
         * Alias that forwards both arguments unchanged to setReporter.
         */
        public Builder setPolicy(int priorityEvery, FlushPolicy reporter) {
            return setReporter(priorityEvery, reporter);
        }

        public Builder setEventExpireTime(int maxAgeMillis) {
            return setMaxAge(maxAgeMillis);
        }

        public Builder setCacheLimit(int queueSize) {
            return setQueueSize(queueSize);
        }

        public Builder setRequestTimeout(int timeoutMillis) {
            return setTimeout(timeoutMillis);
        }

        public Builder setRetryTimes(int retryCount) {
            return setRetryCount(retryCount);
        }

        public Builder setDecorator(EventFilter storage) {
            return setStorage(storage);
        }

        public Builder setResponseHandler(Encryptor callback) {
            return setCallback(callback);
        }

        public TrackerConfig build() {
            // Missing collaborators are only logged, not thrown, so callers can't rely on build()
            // to validate the config.
            if (TrackerUtils.isNull(filter)) {
                if (DebugConfig.debug) Log.e(StringDecoder.ByteStringDecoder.decode(217, new byte[]{}), StringDecoder.ByteStringDecoder.decode(82, new byte[]{}));
            }
            if (TrackerUtils.isNull(callback)) {
                if (DebugConfig.debug) Log.e(StringUtils.ByteStringDecoder.decode(185, new byte[]{}), StringUtils.ByteStringDecoder.decode(216, new byte[]{}));
            }
            // The || short-circuits, so getUploader() is called only on a non-null reporter.
            if (TrackerUtils.isNull(reporter) || TrackerUtils.isNull(reporter.getUploader())) {
                if (DebugConfig.debug) Log.e(StringDecoder.ByteStringDecoder.decode(19, new byte[]{}), StringUtils.ByteStringDecoder.decode(217, new byte[]{}));
            }
            return new TrackerConfig(this);
        }
    }
}
