/*
 * Reports named events once the app has spent set amounts of foreground time since tracking
 * started. initDurationTracker records the start and posts each pending event on a Handler. Going
 * to the background cancels every posted callback and notes the pause time. Returning adds the
 * time away to accumulatedDuration and reposts the events still due, so background time never
 * counts toward a delay.
 */
package com.brilavan.tj.dnstatistics.business;

import StringDecoderA.StringDecoder;

import android.os.Handler;

import com.brilavan.core.common.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class SDKTimeEventReporter {
    private static SDKTimeEventReporter instance;
    private long startTime;
    private long pauseTime;
    private Handler handler = new Handler();
    /**
     * Total milliseconds spent in the background, subtracted from wall-clock time to get
     * foreground time.
     */
    private long accumulatedDuration = 0;
    /**
     * Starts true so that the first background call pauses tracking.
     */
    private boolean inForeground = true;

    // 预设定的时间间隔
    private final long[] eventDelays = {
    };

    // 对应事件名称（与 eventDelays 一一对应）
    private final String[] eventNames = {
    };

    private SDKTimeEventReporter() {
    }

    public static SDKTimeEventReporter getInstance() {
        if (instance == null) {
            instance = new SDKTimeEventReporter();
        }
        return instance;
    }

    /**
     * Call this before the lifecycle methods; until then startTime is zero.
     */
    public void initDurationTracker() {
        startTime = System.currentTimeMillis();
        scheduleEvents();
    }

    private void scheduleEvents() {
        try {
        LogUtil.i(ConfigKeys.StringDecoder.decode(29,new byte[]{105,3,46,74,36,87,35,66,54,95,44,88,49,82,33}), StringDecoder.decode(97,new byte[]{}));
        // Example: started at 0, now 50000, with 20000 in the background, gives elapsed 30000, so
        // an event set at 60000 gets a delay of 30000.
        long elapsed = (System.currentTimeMillis() - startTime) - accumulatedDuration;
        for (int i = 0; i < eventDelays.length; i++) {
            long delay = eventDelays[i] - elapsed;
            // Events already due or fired get a delay of zero or less and are skipped, so resuming
            // does not repost them.
            if (delay > 0) {
                String eventName = eventNames[i];
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> map = new HashMap<>();
                        map.put(ConfigKeys.StringDecoder.decode(186,new byte[]{}), eventName);
                        DNLogicManager.getInstance().trackEvents(eventName, map);
                        if (eventName.equals(StringDecoder.decode(205,new byte[]{}))) {
                            // When this event fires, it also cancels every other callback still
                            // pending on the handler.
                            handler.removeCallbacksAndMessages(null);
                        }
                    }
                }, delay);
            }
        }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.i(StringDecoder.decode(170,new byte[]{}), ConfigKeys.StringDecoder.decode(41,new byte[]{}) + e);
        }
    }


    public void onAppBackground() {
        LogUtil.i(ConfigKeys.StringDecoder.decode(226,new byte[]{}), ConfigKeys.StringDecoder.decode(172,new byte[]{}) + inForeground);
        if (inForeground) {
            inForeground = false;
            pauseTime = System.currentTimeMillis();
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void onAppForeground() {
        LogUtil.i(StringDecoder.decode(12,new byte[]{}), ConfigKeys.StringDecoder.decode(243, new byte[]{}) + inForeground);
        // Ignores a repeated foreground call so the same gap is not added twice.
        if (!inForeground) {
            inForeground = true;
            long offBackDuration = System.currentTimeMillis() - pauseTime;
            accumulatedDuration += offBackDuration;
            scheduleEvents();
        }
    }
}
