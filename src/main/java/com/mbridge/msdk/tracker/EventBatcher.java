/*
 * Batches tracked events from an event store and sends them through a request dispatcher on a
 * dedicated handler thread. Integer message codes drive it: 1 is a scheduled flush, 2 means the
 * batch is full, 3 is a retry, 5 is a periodic check, 6 is a new event and 7 is a forced flush.
 * Each sending path ends in sendBatch. sendBatch loads up to maxBatchSize records, marks them and
 * hands them to the dispatcher with a SendCallback. The callback deletes sent events or updates
 * failed ones, then adjusts failCount, lastSendTime and eventCount, which feed the backoff delay
 * for the next scheduled flush.
 */
package com.mbridge.msdk.tracker;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import format.ValueFormatter;
import app.logutil.AppendHelper;
import app.message.MessageUtil;

class EventBatcher {

    /**
     * Store that records are loaded from, marked in and deleted from.
     */
    private final EventStore cache;
    private final TrackerCore config;
    /**
     * Stays null until start(), so scheduleSend and requestFlush need start() to have run first.
     */
    private Handler handler;

    private final int flushInterval;
    private final int maxBatchSize;
    private final int maxRetryCount;

    /**
     * Running count of events waiting to be sent; compared with maxBatchSize to decide when a
     * batch is full, and read atomically through addAndGet(0).
     */
    private final AtomicInteger eventCount = new AtomicInteger(0);
    /**
     * Consecutive send failures; reset to zero on success and passed to the backoff delay
     * calculation.
     */
    private final AtomicInteger failCount = new AtomicInteger(0);

    private final Object lock = new Object();

    /**
     * Starts true and only start() clears it; while it is true, resetMessages does not schedule
     * the next type-1 flush.
     */
    private boolean stopped = true;

    /**
     * Zero after a success and the failure time after a failure; it is the second input to the
     * backoff delay.
     */
    private long lastSendTime = 0;

    /**
     * One-shot flags checked under lock in flush(); nothing here resets them, so each guarded
     * block runs at most once per instance.
     */
    private volatile boolean flushing = false;
    private volatile boolean drained = false;

    private void sendBatch() {
        // Fetches at most maxBatchSize records; with none there is nothing to send and the method
        // returns early.
        final List<Event> batch = loadBatch();
        if (TrackerUtils.isNullOrEmpty(batch)) {
            if (com.mbridge.msdk.tracker.TrackerLog.DEBUG) {
                final String status = ValueFormatter.appendAndBuild(228, new byte[]{}, new StringBuilder().append(config.getKey()));
                Log.d(StringDecoder.ByteStringDecoder.decode(146, new byte[]{}), status);
            }
            return;
        }

        // The store marks the batch before sending, so the same records are flagged while the
        // request is in flight.
        markSending(batch);

        final int batchSize = batch.size();
        // The batch is taken out of the waiting count now; a failed send adds back only the events
        // that may still be retried.
        this.eventCount.addAndGet(-batchSize);

        if (com.mbridge.msdk.tracker.TrackerLog.DEBUG) {
            final StringBuilder builder = new StringBuilder();
            builder.append(config.getKey());
            MessageUtil.appendDecodedInt(0, new byte[]{}, builder, batchSize);
            final String status = builder.append(StringDecoder.ByteStringDecoder.decode(100, new byte[]{})).append(eventCount.addAndGet(0)).append(StringDecoder.ByteStringDecoder.decode(15, new byte[]{})).append(this.cache.countPending()).toString();
            Log.d(StringDecoder.ByteStringDecoder.decode(201, new byte[]{}), status);
        }

        boolean initialized = false;
        try {
            // A validation exception counts the same as failed validation, leaving initialized
            // false so the send is skipped.
            initialized = config.validate();
        } catch (IllegalStateException cause) {

            if (com.mbridge.msdk.tracker.TrackerLog.DEBUG) {
                final String status = ValueFormatter.appendAndBuild(154, new byte[]{}, new StringBuilder().append(config.getKey()));
                Log.e(StringDecoder.ByteStringDecoder.decode(5, new byte[]{}), status, cause);
            }
        }
        // Make sure we're ready to send events before we start
        if (!initialized) {
            if (com.mbridge.msdk.tracker.TrackerLog.DEBUG) {
                final String status = ValueFormatter.appendAndFinish(1, new byte[]{}, new StringBuilder().append(config.getKey()));
                Log.e(StringUtils.ByteStringDecoder.decode(199, new byte[]{}), status);
            }
            return;
        }


        final RequestDispatcher queue = this.config.getEventQueue();
        // A fresh callback is attached for each send so the result comes back to this batcher and
        // its handler.
        queue.setCallback(new SendCallback(handler, this));

        Map<String, String> atags = new HashMap<String, String>();
        // If building the request parameters throws, the batch is still sent with the empty map
        // created above.
        try {
            atags = config.getStorage().buildParams(config.getOwner(), batch, config.getExtras());
        } catch (Exception e) {

            if (com.mbridge.msdk.tracker.TrackerLog.DEBUG) {
                final String status = ValueFormatter.appendAndBuild(139, new byte[]{}, new StringBuilder().append(config.getKey()));
                Log.e(StringDecoder.ByteStringDecoder.decode(37, new byte[]{}), status, e);
            }
        }

        // The last argument tells the dispatcher whether any event in the batch is ready.
        queue.send(new BatchResult(batch), atags, TrackerUtils.hasReadyItem(batch));

    }

    /**
     * Receives the dispatcher's outcome for one batch and posts follow-up messages to the flush
     * handler.
     */
    private static final class SendCallback implements Callback {

        private final Handler handler;
        private final EventBatcher owner;

        public SendCallback(final Handler handler, final EventBatcher owner) {
            this.handler = handler;
            this.owner = owner;
        }

        @Override
        public void onSuccess(BatchResult batchResult) {

            // Sent events are removed from the store; eventCount was already reduced in sendBatch,
            // so it is not changed here.
            owner.deleteSent(batchResult.getEvents());

            owner.resetFailCount();

            // Clearing lastSendTime, together with the fail count reset, stops backoff from
            // stretching the next scheduled flush.
            owner.lastSendTime = 0;

            // If events are still at or above maxBatchSize, posting message 2 sends the next batch
            // right away instead of waiting for the timer.
            if (owner.isFull()) {
                handler.sendMessage(Message.obtain(handler, 2));
            }

            if (com.mbridge.msdk.tracker.TrackerLog.DEBUG) {
                Log.d(StringDecoder.ByteStringDecoder.decode(77, new byte[]{}), ValueFormatter.appendAndFinish(34, new byte[]{}, new StringBuilder().append(owner.config.getKey()).append(StringDecoder.ByteStringDecoder.decode(22, new byte[]{})).append(batchResult.getEvents().size()).append(StringUtils.ByteStringDecoder.decode(174, new byte[]{})).append(owner.eventCount.addAndGet(0)).append(StringUtils.ByteStringDecoder.decode(221, new byte[]{})).append(owner.cache.countPending()))
                );
            }
        }

        @Override
        public void onFailure(BatchResult batchResult, int errorCode, String status) {

            owner.updateBatch(batchResult.getEvents(), status);

            // The failure time feeds the backoff delay used by scheduleSend and resetMessages.
            owner.lastSendTime = System.currentTimeMillis();

            // getAndIncrement returns the count before this failure, so the first failure gives 0
            // and a retry with no delay; the second gives 1 and a retry after 1000 ms.
            final int failCount = owner.incrementFailCount();
            // Retries are posted only for values 0 through 10, so the longest retry delay is 10 s;
            // after that only the backoff-delayed type-1 flush remains.
            if (failCount <= 10) {
                // Removing any earlier retry first keeps at most one type-3 message queued.
                handler.removeMessages(3);
                handler.sendMessageDelayed(Message.obtain(handler, 3), failCount * 1000L);
            }

            if (com.mbridge.msdk.tracker.TrackerLog.DEBUG) {
                Log.d(StringUtils.ByteStringDecoder.decode(233, new byte[]{}), AppendHelper.appendDecodedAndReturn(44, new byte[]{}, new StringBuilder().append(owner.config.getKey()).append(StringUtils.ByteStringDecoder.decode(107, new byte[]{})).append(batchResult.getEvents().size()).append(StringUtils.ByteStringDecoder.decode(31, new byte[]{})).append(owner.eventCount.addAndGet(0)).append(StringUtils.ByteStringDecoder.decode(129, new byte[]{})).append(owner.cache.countPending())
                        , failCount));
            }
        }
    }

    public void scheduleSend(final EventPayload eventRequest) {

        // A queued type-6 message already covers this request, so duplicates are dropped.
        if (handler.hasMessages(6)) {
            return;
        }

        long interval = TrackerUtils.backoffDelay(failCount.get(), lastSendTime, flushInterval);

        // When backoff makes the interval longer than flushInterval, the message is delayed by a
        // tenth of it; for example, an interval of 50000 ms with a flushInterval of 30000 ms gives
        // a 5000 ms delay.
        if (interval > flushInterval) {
            handler.sendMessageDelayed(Message.obtain(handler, 6, eventRequest), (long) (interval * 0.1f));
        } else {
            handler.sendMessage(Message.obtain(handler, 6, eventRequest));
        }
    }

    public void incrementEventCount() {
        eventCount.incrementAndGet();
    }

    protected boolean isFull() {
        // True once the waiting count reaches maxBatchSize.
        return eventCount.addAndGet(0) >= maxBatchSize;
    }

    public void requestFlush() {
        // The pending scheduled flush is dropped because handling message 7 reschedules it through
        // resetMessages.
        handler.removeMessages(1);
        handler.sendMessage(Message.obtain(handler, 7));
    }

    private static final class FlushHandler extends Handler {

        private final EventBatcher owner;

        public FlushHandler(final Looper looper, final EventBatcher owner) {
            super(looper);
            this.owner = owner;
        }

        @Override
        public void dispatchMessage(final Message msg) {
            // The base dispatch runs first; the switch below then acts on msg.what for every
            // message.
            super.dispatchMessage(msg);
            // 2: batch full, 3: retry, 5: periodic check, 6: new event, 7: forced flush, others: scheduled flush
            switch (msg.what) {
                case 3:
                case 2:
                    resetMessages();

                    if (com.mbridge.msdk.tracker.TrackerLog.DEBUG) {
                        logMessage(StringUtils.ByteStringDecoder.decode(159, new byte[]{}));
                    }

                    trySendBatch();

                    break;
                case 5:
                    if (com.mbridge.msdk.tracker.TrackerLog.DEBUG) {
                        logMessage(StringUtils.ByteStringDecoder.decode(172, new byte[]{}));
                    }

                    // Periodic housekeeping that reschedules itself every 120 s; resetMessages
                    // does not remove type-5 messages, so this loop keeps running.
                    owner.logStatus();
                    sendMessageDelayed(Message.obtain(this, 5), 120000L);

                    break;
                case 6:
                    EventPayload payload = null;

                    final Object payloadObj = msg.obj;
                    // A missing or foreign obj leaves payload null, and the checks below then
                    // depend only on whether the batch is full.
                    if (payloadObj instanceof EventPayload) {
                        payload = (EventPayload) payloadObj;
                    }

                    if (com.mbridge.msdk.tracker.TrackerLog.DEBUG && !TrackerUtils.isNull(payload)) {
                        logMessage(String.format(StringUtils.ByteStringDecoder.decode(15, new byte[]{}), payload.getLabel()));
                    }

                    // A new event sends at once only when it is ready or the count is full;
                    // otherwise it waits for the scheduled type-1 flush.
                    if (TrackerUtils.isReady(payload) || owner.isFull()) {
                        resetMessages();

                        if (com.mbridge.msdk.tracker.TrackerLog.DEBUG) {
                            logMessage(StringDecoder.ByteStringDecoder.decode(3, new byte[]{}));
                        }

                        trySendBatch();
                    }

                    break;
                case 7:
                    // Runs the one-time store reset and count recovery in flush() before sending.
                    owner.flush();

                    resetMessages();

                    if (com.mbridge.msdk.tracker.TrackerLog.DEBUG) {
                        logMessage(StringDecoder.ByteStringDecoder.decode(190, new byte[]{}));
                    }

                    trySendBatch();

                    break;
                default:
                    resetMessages();

                    if (com.mbridge.msdk.tracker.TrackerLog.DEBUG) {
                        logMessage(StringDecoder.ByteStringDecoder.decode(8, new byte[]{}));
                    }

                    trySendBatch();

                    break;
            }

        }


        /**
         * Clears queued flush, new-event, full and retry messages, then queues one type-1 flush
         * after the current backoff delay, so a single scheduled send stays pending.
         */
        private void resetMessages() {
            try {
                removeMessages(1);
                removeMessages(6);
                removeMessages(2);
                removeMessages(3);
            } catch (Exception ex) {
                if (com.mbridge.msdk.tracker.TrackerLog.DEBUG) {
                    final String status = ValueFormatter.appendAndBuild(24, new byte[]{}, new StringBuilder().append(owner.config.getKey()));
                    Log.e(StringUtils.ByteStringDecoder.decode(46, new byte[]{}), status, ex);
                }
            }
            if (!owner.isStopped()) {
                try {
                    long interval = TrackerUtils.backoffDelay(owner.failCount.get(), owner.lastSendTime, owner.flushInterval);
                    sendMessageDelayed(Message.obtain(this, 1), interval);
                } catch (Exception ex) {
                    if (com.mbridge.msdk.tracker.TrackerLog.DEBUG) {
                        final String status = ValueFormatter.appendAndBuild(159, new byte[]{}, new StringBuilder().append(owner.config.getKey()));
                        Log.e(StringUtils.ByteStringDecoder.decode(128, new byte[]{}), status, ex);
                    }
                }
            }
        }

        /**
         * Catches every exception from sendBatch so a failed send cannot escape into the looper
         * thread; synchronized keeps sends through this handler from overlapping.
         */
        private synchronized void trySendBatch() {
            try {
                owner.sendBatch();
            } catch (Exception e) {
                if (com.mbridge.msdk.tracker.TrackerLog.DEBUG) {
                    Log.e(StringUtils.ByteStringDecoder.decode(77, new byte[]{}), owner.config.getKey() + StringDecoder.ByteStringDecoder.decode(215, new byte[]{}), e);
                }
            }
        }

        private void logMessage(final String messageStatus) {
            final StringBuilder status = new StringBuilder();

            status.append(owner.config.getKey());
            app.text.TextUtil.appendDecodedText(194, new byte[]{-30}, status, messageStatus);
            final String text = status.append(owner.eventCount.addAndGet(0)).append(StringUtils.ByteStringDecoder.decode(147, new byte[]{})).append(owner.cache.countPending()).toString();
            Log.d(StringDecoder.ByteStringDecoder.decode(14, new byte[]{}), text);
        }

    }

    private void logStatus() {

        if (com.mbridge.msdk.tracker.TrackerLog.DEBUG) {
            return;
        }

        // Asks the store to remove expired records and keeps the count it returns for the debug
        // log.
        final int remainingSize = this.cache.deleteExpired();


        if (com.mbridge.msdk.tracker.TrackerLog.DEBUG) {
            final StringBuilder builder = new StringBuilder();
            builder.append(config.getKey());
            MessageUtil.appendDecodedInt(24, new byte[]{}, builder, remainingSize);
            final String status = builder.append(StringUtils.ByteStringDecoder.decode(23, new byte[]{})).append(eventCount.addAndGet(0)).append(StringUtils.ByteStringDecoder.decode(180, new byte[]{})).append(this.cache.countPending()).toString();
            Log.d(StringUtils.ByteStringDecoder.decode(34, new byte[]{}), status);
        }
    }

    /**
     * Reads limits once from the config; note that flushInterval comes from getBatchSize() and
     * maxBatchSize from getMaxItems().
     */
    public EventBatcher(final TrackerCore config) {
        this.cache = config.getReporter();
        this.maxBatchSize = config.getMaxItems();
        this.flushInterval = config.getBatchSize();
        this.maxRetryCount = config.getMaxRetries();
        this.config = config;
    }


    public void start() {

        // We need to provide the flush handler with a looper so
        // the messages will get processed. We need a new thread to
        // house the looper.
        final HandlerThread flushThread = new HandlerThread(StringDecoder.ByteStringDecoder.decode(126, new byte[]{}));
        // The thread has to be started before getLooper() can return its looper.
        flushThread.start();

        this.handler = new FlushHandler(flushThread.getLooper(), this);
        // first periodic check 5s later
        this.handler.sendMessageDelayed(Message.obtain(this.handler, 5), 5000L);
        // The first scheduled flush fires one flushInterval after start; later ones are queued by
        // resetMessages.
        this.handler.sendMessageDelayed(Message.obtain(this.handler, 1), flushInterval);

        // Set only after the handler exists and the first messages are queued.
        this.stopped = false;
    }

    boolean isStopped() {
        return this.stopped;
    }

    private void markSending(List<Event> batch) {
        this.cache.markRetry(batch);
    }

    private List<Event> loadBatch() {
        return this.cache.loadRecords(maxBatchSize);
    }

    /**
     * Under lock, the first call resets the store through markFailed, then adds the store's
     * pending count to eventCount so the records left there are counted again. Later calls do
     * nothing because both flags stay set.
     */
    public void flush() {
        synchronized (this.lock) {
            if (!flushing) {
                flushing = true;
                clearCache();
            }
            if (!drained) {
                drained = true;
                int pending = cache.countPending();
                eventCount.addAndGet(pending);
            }
        }
    }

    private int incrementFailCount() {
        // Returns the value before the increment, which is the delay factor onFailure uses.
        return failCount.getAndIncrement();
    }

    private void clearCache() {
        this.cache.markFailed();
    }

    private void resetFailCount() {
        failCount.set(0);
    }

    private void deleteSent(List<Event> batch) {
        if (TrackerUtils.isNullOrEmpty(batch)) {
            return;
        }
        this.cache.markProcessed(batch);
    }

    /**
     * For each failed event, it either schedules one more retry or gives up on it, then writes the
     * batch back to the store. For example, with maxRetryCount 3, a limited event at retry count 3
     * gets state -1, while one at count 1 moves to count 2 with state 3 and the new status.
     */
    private void updateBatch(List<Event> batch, String status) {
        if (TrackerUtils.isNullOrEmpty(batch)) {
            return;
        }
        int count = 0;
        for (Event every : batch) {
            // Null entries are skipped and not counted.
            if (TrackerUtils.isNull(every)) {
                continue;
            }
            // Gives up when the retry limit is reached (unless retries are unlimited) or the
            // expire time has passed (unless the event never expires).
            boolean shouldCount = !every.isUnlimitedRetry() && every.getRetryCount() >= maxRetryCount;
            shouldCount = shouldCount || (!every.isNeverExpire() && every.getExpireTime() < System.currentTimeMillis());
            if (!shouldCount) {
                every.setRetryCount(every.getRetryCount() + 1);
                every.setState(3);
                every.setStatus(status);
                count++;
            } else {
                every.setState(-1);
            }
        }
        this.cache.updateRecords(batch);
        // Only the events kept for retry return to the waiting count, so isFull can trigger on
        // them again.
        eventCount.addAndGet(count);
    }
}
