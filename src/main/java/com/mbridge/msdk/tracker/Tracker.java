/*
 * Public entry point for event tracking: one Tracker is registered per reporter key in a static
 * map, and each delegates state, lazily built collaborators and session handling to its own
 * TrackerCore. Events are dropped until startSession has succeeded, then filtered through
 * shouldTrack, time-stamped on the caller's thread and handed to the core's executor. There the
 * dispatcher enqueues each event, adds the session id and two counters to its properties, and
 * dispatches it. flush queues a task on the same executor that reports manager changes and asks
 * the scheduler to flush.
 */
package com.mbridge.msdk.tracker;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import cipher.StringCipher;
import com.mbridge.msdk.tracker.ByteStringDecoder;

public final class Tracker {
    private final TrackerCore core;
    private static final ConcurrentHashMap<String, Tracker> instances = new ConcurrentHashMap<>();

    private Tracker(String reporterKey, Context context, final TrackerConfig config) {
        core = new TrackerCore(reporterKey, this);
        core.setContext(context);
        core.setConfig(config);
    }

    /**
     * Takes a snapshot of all registered trackers in map iteration order; if iteration throws, the
     * array is returned as filled so far and the error is logged only when DebugConfig.enabled is
     * set.
     */
    public static Tracker[] getAllTrackers() {
        Tracker[] tracker = new Tracker[instances.size()];
        try {
            int index = 0;
            for (Map.Entry<String, Tracker> entry : instances.entrySet()) {
                tracker[index] = entry.getValue();
                index++;
            }
        } catch (Exception e) {
            if (DebugConfig.enabled) {
                Log.e(
                        StringCipher.decode(67, new byte[]{}),
                        ByteStringDecoder.decode(227, new byte[]{}),
                        e);
            }
        }
        return tracker;
    }

    public JSONObject getExtras() {
        return core.getExtras();
    }

    public String getSessionId() {
        return core.getSessionId();
    }

    public long[] getStatistics() {
        return core.getDispatcher().getCounts();
    }

    public String getKey() {
        return core.getKey();
    }

    /**
     * True once core.start has succeeded, because the core's pending flag starts true and only a
     * successful start clears it.
     */
    public boolean isDisabled() {
        return !core.isPending();
    }

    public String startSession() {
        // A tracker that is already started returns the current session id instead of starting the
        // scheduler again.
        if (isDisabled()) {
            if (DebugConfig.enabled) {
                Log.e(
                        StringCipher.decode(235, new byte[]{}),
                        ByteStringDecoder.decode(60, new byte[]{}));
            }
            return getSessionId();
        }
        return core.start();
    }

    /**
     * Returns null for an empty key. Otherwise the first call for a key creates and registers the
     * Tracker, and later calls with the same key return that instance and ignore the context and
     * config they pass.
     */
    public static Tracker getInstance(String reporterKey, Context context,
            TrackerConfig config) {
        if (TextUtils.isEmpty(reporterKey)) {
            return null;
        } else {
            Tracker submitter = instances.get(reporterKey);
            if (TrackerUtils.isNull(submitter)) {
                submitter = new Tracker(reporterKey, context, config);
                instances.put(reporterKey, submitter);
            }
            return submitter;
        }
    }

    public void track(EventPayload options) {
        this.enqueue(options);
    }

    public void enqueue(final EventPayload payload) {
        // Before startSession succeeds the core is still pending, so every event is dropped here.
        if (core.isPending()) {
            if (DebugConfig.enabled) {
                Log.d(
                        StringCipher.decode(5, new byte[]{}),
                        StringCipher.decode(207, new byte[]{}));
            }
            return;
        }
        if (payload == null) {
            return;
        }
        if (!shouldTrack(payload)) {
            return;
        }
        // The properties are read and stamped on the caller's thread before the task is queued, so
        // the stored time is when enqueue was called, not when the executor runs the task.
        final JSONObject json = payload.getProperties();
        if (json != null && !json.has(StringCipher.decode(151, new byte[]{}))) {

            try {
                json.put(StringCipher.decode(49, new byte[]{}), System.currentTimeMillis());
            } catch (Exception e) {
                Log.e(
                        StringCipher.decode(138, new byte[]{}),
                        ByteStringDecoder.decode(98, new byte[]{}),
                        e);
            }
        }

        Runnable createTracker = new Runnable() {
            @Override
            public void run() {
                try {
                    // The event goes to the dispatcher's enqueue before the counters are read;
                    // then the session id and the first two entries of getStatistics are written
                    // into the same properties object, which is stored back on the payload.
                    core.getDispatcher().enqueue(payload);
                    if (json != null) {
                        json.put(
                                ByteStringDecoder.decode(78, new byte[]{}),
                                getSessionId());
                        long[] record = getStatistics();
                        json.put(ByteStringDecoder.decode(84, new byte[]{}),
                                record[0]);
                        json.put(
                                StringCipher.decode(195, new byte[]{}),
                                record[1]);
                        payload.setProperties(json);
                    }
                    // The max age comes from the core's config, which getConfig replaces with a
                    // default when none was set.
                    payload.setMaxAgeMillis(core.getConfig().maxAgeMillis);
                    core.getDispatcher().dispatch(payload);
                } catch (Exception e) {
                    Log.d(
                            ByteStringDecoder.decode(25, new byte[]{}),
                            StringCipher.decode(213, new byte[]{}),
                            e);

                }
            }
        };
        try {
            // If the executor throws while accepting the task, the event is not dispatched, and
            // the error is logged only in debug mode.
            core.getExecutor().execute(createTracker);
        } catch (Exception e) {
            if (DebugConfig.enabled) {
                Log.e(
                        ByteStringDecoder.decode(171, new byte[]{}),
                        ByteStringDecoder.decode(30, new byte[]{}),
                        e);
            }
        }
    }

    private boolean shouldTrack(EventPayload event) {

        if (TrackerUtils.isNull(event)
                || TextUtils.isEmpty(event.getName())) {
            return false;
        }
        return core.shouldReport(event);
    }

    public void flush() {

        // Runs on the same executor as the enqueue tasks: TrackerManager reports its changes
        // first, then the scheduler is asked to flush.
        Runnable createTracker = new Runnable() {
            @Override
            public void run() {

                try {

                    TrackerManager.getInstance()
                            .reportChanges();
                    core.getScheduler()
                            .requestFlush();
                } catch (Exception e) {
                    if (DebugConfig.enabled) {
                        Log.e(
                                StringCipher.decode(195, new byte[]{}),
                                ByteStringDecoder.decode(145, new byte[]{}),
                                e);
                    }
                }
            }
        };
        try {
            core.getExecutor().execute(createTracker);
        } catch (Exception e) {
            if (DebugConfig.enabled) {
                Log.e(StringCipher.decode(43, new byte[]{}), StringCipher.decode(173, new byte[]{}),
                        e);
            }
        }
    }

    public void setExtras(JSONObject extras) {
        core.setExtras(extras);
    }

    public boolean trackEvent(String eventName) {
        return tryTrack(new EventPayload(eventName));
    }

    /**
     * True only means the event passed the pending and filter checks and was handed to enqueue,
     * which repeats both checks; dispatch happens later on the executor. Any exception yields
     * false.
     */
    public boolean tryTrack(EventPayload payload) {
        try {
            if (core.isPending() || !shouldTrack(payload)) {
                return false;
            }
            enqueue(payload);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
