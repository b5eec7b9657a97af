/*
 * Periodically reports per-key statistics from every Tracker through one shared tracker store.
 * init() saves the config and interval, gets the store from Tracker.getInstance, sets its extras,
 * starts its session, then calls start(). start() posts the first delayed message to a Handler on
 * the main looper. Each message with what 1 runs reportChanges() and schedules the next one, so
 * reports repeat every intervalMillis on the main thread. reportChanges() skips keys with a zero
 * count and keys whose duration equals the value stored in lastValues at their previous report.
 */
package com.mbridge.msdk.tracker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONObject;

public class TrackerManager {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object.
     */
    private static volatile TrackerManager instance;
    private Tracker store;
    private TrackerConfig config;
    /**
     * Holds 30000 ms until init() replaces it; it is read again at every scheduling.
     */
    private int intervalMillis = 30000;
    /**
     * Guards start() so repeated init() calls do not start a second message loop.
     */
    private volatile boolean started = false;

    // 记录每个 key 上一次上报时的统计值
    private final HashMap<String, String> lastValues = new HashMap<>();

    private TrackerManager() {
    }

    /**
     * Bound to the main looper, so scheduled reports and their reads and writes of lastValues
     * happen on the main thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if (what == 1) {
                try {
                    reportChanges();
                    // Clearing pending what-1 messages before rescheduling leaves at most one
                    // queued report.
                    handler.removeMessages(1);
                    scheduleNextFlush();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private void scheduleNextFlush() {
        try {
            handler.sendEmptyMessageDelayed(1, intervalMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportChanges() {
        Tracker[] trackers = Tracker.getAllTrackers();
        if (trackers.length == 0) {
            return;
        }

        try {
            for (Tracker tracker : trackers) {
                String key = tracker.getKey();
                // Trackers whose key equals this fixed name are never reported.
                if (StringDecoder.ByteStringDecoder.decode(145, new byte[]{}).equals(key)) {
                    continue;
                }
                String sessionId = tracker.getSessionId();
                long[] counts = tracker.getStatistics();
                // As used here, counts[1] is the count and counts[0] the duration; a zero-count
                // tracker is skipped and leaves lastValues unchanged.
                long count = counts[1];
                if (count == 0) {
                    continue;
                }
                long duration = counts[0];
                String lastGrandTotal = lastValues.get(key);
                // Durations are compared as strings: if "1200" was stored and the duration is
                // still 1200 the key is skipped, and if it is 1500 then "1500" is stored and
                // reported.
                if (lastValues.containsKey(key) && ("" + duration).equals(lastGrandTotal)) {
                    continue;
                }
                // Recorded before the store check, so with a null store the new value is still
                // remembered and that duration is not reported later.
                lastValues.put(key, "" + duration);
                if (TrackerUtils.isNotNull(store)) {

                    try {
                        EventPayload payload = new EventPayload(StringDecoder.ByteStringDecoder.decode(215, new byte[]{}));
                        // Report type 1 is the value TrackerUtils.isReady and hasReadyItem treat
                        // as ready.
                        payload.setReportType(1);
                        JSONObject params = new JSONObject();
                        params.put(StringDecoder.ByteStringDecoder.decode(78, new byte[]{}), StringDecoder.ByteStringDecoder.decode(10, new byte[]{}));
                        params.put(StringUtils.ByteStringDecoder.decode(180, new byte[]{}), key);
                        params.put(StringUtils.ByteStringDecoder.decode(161, new byte[]{}), count);
                        params.put(StringDecoder.ByteStringDecoder.decode(140, new byte[]{}), sessionId);
                        params.put(StringUtils.ByteStringDecoder.decode(190, new byte[]{}), duration);
                        payload.setProperties(params);
                        store.track(payload);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The synchronized flag check means only the first call schedules a report.
     */
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        scheduleNextFlush();
    }

    /**
     * The interval is the delay between reports; on later calls start() does nothing, but a new
     * interval still applies from the next reschedule, because scheduleNextFlush reads the field
     * each time.
     */
    public void init(Context context, TrackerConfig c, int flushIntervalMillis, JSONObject extras) {
        this.config = c;
        this.intervalMillis = flushIntervalMillis;
        store = Tracker.getInstance(StringDecoder.ByteStringDecoder.decode(209, new byte[]{}), context, c);
        if (TrackerUtils.isNotNull(store)) {
            store.setExtras(extras);
            store.startSession();
        }
        start();
    }

    public static TrackerManager getInstance() {
        if (instance == null) {
            synchronized (TrackerManager.class) {
                if (instance == null) {
                    instance = new TrackerManager();
                }
            }
        }
        return instance;
    }

}
