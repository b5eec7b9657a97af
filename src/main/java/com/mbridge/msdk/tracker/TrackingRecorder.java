/*
 * Dispatcher that writes each dispatched payload to the event store as a new event and then hands
 * it to the batcher, while enqueue only counts calls and records when the last one happened.
 */
package com.mbridge.msdk.tracker;

import StringDecoderA.StringDecoder;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.tools.LogUtil2;

import java.util.concurrent.atomic.AtomicLong;

import textcodec.TextDecoder;

class TrackingRecorder implements Dispatcher {
    private final EventStore store;
    private final EventBatcher reporter;
    /**
     * Index 0 holds the time of the last enqueue in milliseconds, index 1 the running enqueue
     * count.
     */
    private final long[] stats;
    private final AtomicLong counter;

    public TrackingRecorder(EventStore store, EventBatcher reporter) {
        this.store = store;
        this.reporter = reporter;
        this.counter = new AtomicLong(0);
        this.stats = new long[2];
    }

    @Override
    public void enqueue(EventPayload data) {
        try {
            long current = this.counter.incrementAndGet();
            // stats[0] = startTime, stats[1] = counter value
            stats[0] = System.currentTimeMillis();
            stats[1] = current;
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                LogUtil2.error(TextDecoder.decode(52, new byte[]{}), StringDecoder.decode(125, new byte[]{}), e);
            }
        }
    }

    @Override
    public void dispatch(EventPayload data) {
        try {
            Event event = new Event(data);
            // A new event starts in state 1 with no retries; its expiry is absolute, so a delay of
            // 60000 at time T expires at T + 60000.
            event.setState(1);
            event.setRetryCount(0);
            event.setExpireTime(System.currentTimeMillis() + data.getExpireDelay());
            // If the insert throws, none of the batcher calls run and the exception is logged only
            // in debug.
            this.store.insertRecord(event);
            reporter.flush();
            reporter.incrementEventCount();
            reporter.scheduleSend(data);
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                LogUtil2.error(StringDecoder.decode(199, new byte[]{}), TextDecoder.decode(129, new byte[]{}), e);
            }
        }
    }

    @Override
    public long[] getCounts() {
        // stats is always two long, so the live array itself is returned and callers see later
        // updates.
        if (this.stats.length == 0) {
            return (new long[]{0L, 0L});
        } else {
            return stats;
        }
    }
}
