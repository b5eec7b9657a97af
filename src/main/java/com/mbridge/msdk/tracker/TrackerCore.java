/*
 * Holds one tracker's key, context and config, and builds its collaborators on first use: an
 * EventStore over a TrackerDbHelper, the EventBatcher scheduler, a dispatcher wrapping a
 * TrackingRecorder over those two, the executor and the RequestDispatcher. Most are created with
 * double-checked locking on the TrackerCore class monitor, so creation is serialized across all
 * instances. start begins the scheduler and clears the pending flag, shouldReport filters events,
 * and validate checks that the required config parts exist.
 */
package com.mbridge.msdk.tracker;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

import cipher.StringCipher;
import com.mbridge.msdk.tracker.ByteStringDecoder;

class TrackerCore {
    /**
     * The field is static, so every TrackerCore, and so every Tracker, shares one session id;
     * getSessionId or start generates it when it is empty.
     */
    private static volatile String sessionId = "";
    private volatile EventStore reporter;
    private final String key;
    private final Tracker owner;
    private Context context;
    private TrackerConfig config;
    private JSONObject extras;
    private volatile Dispatcher dispatcher;
    private volatile EventFilter storage;
    private volatile SingleThreadExecutor executor;
    private volatile EventBatcher scheduler;
    private volatile RequestDispatcher queue;
    private List<String> blackList;
    private List<String> whiteList;

    /**
     * Starts true and is cleared only by a successful start; Tracker treats true as not yet
     * started.
     */
    private volatile boolean pending = true;

    TrackerCore(String key, Tracker owner) {
        this.key = key;
        this.owner = owner;

    }

    void setContext(Context context) {
        this.context = context;
    }

    TrackerConfig getConfig() {
        // A null config is replaced by a default built config on first read. start checks the
        // field directly, so it refuses a null config unless this getter has run first.
        if (config == null) {
            config = new TrackerConfig.Builder().build();
        }
        return config;
    }

    Context getContext() {
        return context;
    }

    EventStore getReporter() {
        if (TrackerUtils.isNull(reporter)) {
            // Double-checked creation: the volatile field lets other threads see the built
            // EventStore after the outer check.
            synchronized (TrackerCore.class) {
                if (TrackerUtils.isNull(reporter)) {
                    String tag = getDefaultName();
                    reporter = new EventStore(
                            new TrackerDbHelper(getContext(), buildUrl(), tag), tag);

                }
            }
        }
        return reporter;
    }

    String buildUrl() {
        if (TextUtils.isEmpty(getKey())) {
            return String.format(ByteStringDecoder.decode(74, new byte[]{}));
        }
        return String.format(ByteStringDecoder.decode(108, new byte[]{}), getKey());
    }

    EventFilter getStorage() {
        if (TrackerUtils.isNull(storage)) {
            storage = getConfig().storage;
        }
        return storage;
    }

    Dispatcher getDispatcher() {
        if (TrackerUtils.isNull(dispatcher)) {
            // getReporter and getScheduler are called while this lock is held and take the same
            // class monitor, which the same thread re-enters without blocking.
            synchronized (TrackerCore.class) {
                if (TrackerUtils.isNull(dispatcher)) {
                    dispatcher = new TrackerListenerProxy(new TrackingRecorder(getReporter(), getScheduler()));
                }
            }
        }
        return dispatcher;
    }

    SingleThreadExecutor getExecutor() {
        if (TrackerUtils.isNull(executor)) {
            synchronized (TrackerCore.class) {
                if (TrackerUtils.isNull(executor)) {
                    executor = new SingleThreadExecutor();
                }
            }
        }
        return executor;
    }

    int getMaxItems() {
        // A negative batchSize falls back to 50, and zero or positive values are kept: -1 gives
        // 50, 0 gives 0, 20 gives 20.
        return getConfig().batchSize < 0 ? 50 : getConfig().batchSize;
    }

    int getFlushInterval() {
        // Returns the config's queueSize floored at 0, so -5 becomes 0.
        return Math.max(getConfig().queueSize, 0);
    }

    int getMaxRetries() {
        // A zero or negative retryCount falls back to 2, so 0 gives 2 and 3 gives 3.
        return getConfig().retryCount <= 0 ? 2 : getConfig().retryCount;
    }

    int getBatchSize() {
        // Returns the config's timeoutMillis floored at 0.
        return Math.max(getConfig().timeoutMillis, 0);
    }

    RequestDispatcher getEventQueue() {
        if (TrackerUtils.isNull(queue)) {
            synchronized (TrackerCore.class) {
                if (TrackerUtils.isNull(queue)) {
                    // Built once from the settings read at this moment, so later config changes do
                    // not reach an existing RequestDispatcher.
                    queue = new RequestDispatcher(getMaxRetries(),
                            getFlushPolicy(),
                            getSecurity(),
                            getPoolSize());
                }
            }
        }
        return queue;
    }

    FlushPolicy getFlushPolicy() {
        return getConfig().reporter;
    }

    JSONObject getExtras() {
        // Created lazily, so after setExtras(null) the next call returns a new empty object.
        if (extras == null) {
            extras = new JSONObject();
        }
        return extras;
    }

    EventBatcher getScheduler() {
        if (TrackerUtils.isNull(scheduler)) {
            synchronized (TrackerCore.class) {
                if (TrackerUtils.isNull(scheduler)) {
                    scheduler = new EventBatcher(this);

                }
            }
        }
        return scheduler;
    }

    int getPoolSize() {
        return getConfig().reportPriority;
    }

    Encryptor getSecurity() {
        return getConfig().callback;
    }

    String getSessionId() {
        // A new id is generated only when the field is empty; after that the value stays in the
        // static field.
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = UUID.randomUUID()
                    .toString();
        }
        return sessionId;
    }

    String getDefaultName() {
        return StringCipher.decode(208, new byte[]{});
    }

    Tracker getOwner() {
        return owner;
    }

    String getKey() {
        return key;
    }

    boolean isPending() {
        return pending;
    }

    String start() {
        // Without a context or a config field, start returns an empty string and the core stays
        // pending.
        if (TrackerUtils.isNull(context) || TrackerUtils.isNull(config)) {
            return "";
        }
        try {
            getScheduler().start();
            // pending is cleared only after the scheduler started without throwing; on failure it
            // is set back to true and an empty string is returned.
            pending = false;
            if (TextUtils.isEmpty(sessionId)) {
                sessionId = UUID.randomUUID()
                        .toString();
            }
            return sessionId;
        } catch (Exception e) {
            if (DebugConfig.enabled) {
                Log.e(StringCipher.decode(11, new byte[]{}), StringCipher.decode(164, new byte[]{}), e);
            }
        }
        pending = true;
        return "";
    }

    void setConfig(TrackerConfig config) {
        this.config = config;
    }

    void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    boolean shouldReport(EventPayload event) {
        if (TrackerUtils.isNull(event)) {
            return false;
        }
        // A configured filter decides first; if it is absent or fails, the block list, then the allow list apply.
        EventFilter2 filter = this.getConfig().filter;
        // A non-null filter's answer is final, false included; the lists below are consulted only
        // when the filter throws.
        if (TrackerUtils.isNotNull(filter)) {
            try {
                return filter.accept(event);
            } catch (Exception e) {
                if (DebugConfig.enabled) {
                    Log.e(ByteStringDecoder.decode(67, new byte[]{}), ByteStringDecoder.decode(161,
                            new byte[]{}), e);
                }
            }
        }
        String action = event.getName();
        if (TextUtils.isEmpty(action)) {
            return false;
        } else if (this.blackList != null) {
            try {
                boolean blocked = this.blackList.contains(action);
                return !blocked;
            } catch (Exception e) {
                if (DebugConfig.enabled) {
                    Log.e(ByteStringDecoder.decode(19, new byte[]{}), ByteStringDecoder.decode(33,
                            new byte[]{}), e);
                }
            }
        }
        // With no allow list, or one whose lookup throws, the event is let through.
        if (this.whiteList != null) {
            try {
                boolean allowed = this.whiteList.contains(action);
                return allowed;
            } catch (Exception e) {
                if (DebugConfig.enabled) {
                    Log.e(StringCipher.decode(15, new byte[]{}), StringCipher.decode(219, new byte[]{}), e);
                }
                return true;
            }
        }
        return true;
    }

    boolean validate() throws IllegalStateException {

        // Checks run in order and throw IllegalStateException for the first missing part: config,
        // storage, security, flush policy or its sender, then an empty endpoint. True is returned
        // only when every check passes.
        if (TrackerUtils.isNull(getConfig())) {
            throw new IllegalStateException(StringCipher.decode(23, new byte[]{}));
        } else if (TrackerUtils.isNull(getStorage())) {
            throw new IllegalStateException(ByteStringDecoder.decode(171, new byte[]{}));
        } else if (TrackerUtils.isNull(getSecurity())) {
            throw new IllegalStateException(StringCipher.decode(200, new byte[]{}));
        } else if (TrackerUtils.isNull(getFlushPolicy())
                || TrackerUtils.isNull(getFlushPolicy().getSender())) {
            throw new IllegalStateException(ByteStringDecoder.decode(209, new byte[]{}));
        } else if (TextUtils.isEmpty(getFlushPolicy().getEndpoint())) {
            throw new IllegalStateException(StringCipher.decode(234, new byte[]{}));
        } else {
            return true;
        }
    }

}
