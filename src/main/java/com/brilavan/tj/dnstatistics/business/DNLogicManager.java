/*
 * Tracks analytics events and app foreground time through a lazily created singleton that other
 * singletons do most of the work for. Lifecycle callbacks for ForegroundActivity instances open
 * and close a foreground span and set the shared static isInBackground flag. trackEvents filters
 * each event, adds preset properties to its map, then either buffers it through DNDataUtils
 * (before init has finished) or sends it to real-time reporting or the DNSQLManager store. The
 * stored count and isInBackground together decide when queryAndSend flushes a batch.
 */
package com.brilavan.tj.dnstatistics.business;

import activity.ForegroundActivity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import builders.StringAppender;

import bytes.ByteStringDecoder;

import com.brilavan.core.common.router.listener.DNAnalyticsInitCallBack;
import com.brilavan.core.common.utils.DNTimeUtils;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.MMKVUtils;
import com.brilavan.core.kinetic.common.param.Utils;
import com.brilavan.tj.dnstatistics.SystemInformation;
import com.brilavan.tj.dnstatistics.db.DNSQLManager;
import com.brilavan.tj.dnstatistics.utils.DNDataUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import strings.StringDecoder;

import text.TextDecoder;

public class DNLogicManager {
    /**
     * Created on the first getInstance call with no locking.
     */
    private static DNLogicManager instance;
    public Context mContext;
    /**
     * Static and shared. onCreate and onResume clear it for ForegroundActivity, onPause sets it,
     * and onPause and trackEvents read it to decide whether to flush.
     */
    public static boolean isInBackground = false;
    /**
     * Overwritten with the current DNTimeUtils time by every onCreate, for any activity type.
     */
    public long initTime = 0;
    /**
     * Zero means no foreground span is open. It is set only while zero, so a repeated resume does
     * not restart a running span, and onPause resets it after reporting.
     */
    private long foregroundStartTime = 0;
    /**
     * Set only after every init step has succeeded. If a step throws, it stays false, so init can
     * run again and trackEvents keeps buffering.
     */
    private boolean initialized = false;
    private DNAnalyticsInitCallBack analyticsInitCallBack;

    private DNLogicManager() {
    }

    /**
     * Returns the trimmed text for non-empty input and otherwise the input unchanged, so null
     * stays null and "" stays "". A thrown error is printed and the original is returned.
     */
    private static String trimString(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                return str.trim();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return str;
    }

    /**
     * A true result tells trackEvents that the event has already been reported, so it is not saved
     * a second time.
     */
    private static boolean reportRealtimeEvent(String eventName, Map map) {
        if (WhiteListManager.getInstance().containsRealtimeEventList(eventName)) {
            DNSQLManager.getInstance().realtTimeReporting(eventName, map);
            return true;
        }
        return false;
    }

    public static DNLogicManager getInstance() {
        if (instance == null) {
            instance = new DNLogicManager();
        }
        return instance;
    }

    /**
     * Mutates the caller's map in place. It adds the event name, the calibrated time, a fresh
     * UUID, two DNDataUtils counters raised by one per call, the calibration flag as 1 or 0, a
     * stored string, elapsed realtime and the app identifiers.
     */
    public void addPresetProperties(String str, Map<String, Object> map) {
        map.put(StringDecoder.decode(92, new byte[0]), str);
        map.put(StringDecoder.decode(43, new byte[0]), DNTimeUtils.getInstance().getDate().getTime());
        map.put(TextDecoder.decode(10, new byte[0]), UUID.randomUUID().toString());
        map.put(StringDecoder.decode(111, new byte[0]), DNDataUtils.getInstance().increasing(TextDecoder.decode(18, new byte[0]), 1));
        map.put(TextDecoder.decode(40, new byte[0]), DNDataUtils.getInstance().increasing(StringDecoder.decode(2, new byte[0]), 1));
        map.put(TextDecoder.decode(211, new byte[0]), DNTimeUtils.getInstance().isCalibrated ? 1 : 0);
        map.put(StringDecoder.decode(49, new byte[0]), MMKVUtils.getString(StringDecoder.decode(251, new byte[0]), ""));
        map.put(StringDecoder.decode(255, new byte[0]), DNTimeUtils.getInstance().getElapsedRealtime());
        map.put(TextDecoder.decode(78, new byte[0]), Utils.get_appid());
        map.put(StringDecoder.decode(245, new byte[0]), Utils.get_prjid());
        map.put(TextDecoder.decode(40, new byte[0]), Utils.get_app_ver());
        map.put(TextDecoder.decode(203, new byte[0]), Utils.getChannel());
        map.put(TextDecoder.decode(13, new byte[0]), Utils.getSubChannel());
        // Common fields are merged last with putAll, so they overwrite any preset key of the same
        // name. A null or empty map adds nothing.
        HashMap<String, Object> hashMap = DNDataUtils.getInstance().commonFieldMap;
        if (hashMap != null && hashMap.size() > 0) {
            LogUtil.i(StringDecoder.decode(44, new byte[0]), StringDecoder.decode(216, new byte[0]) + hashMap);
            map.putAll(hashMap);
        }
    }

    /**
     * Loads the cached white-list config and the events DNDataUtils buffered before init, ahead of
     * the init call.
     */
    public void applicationAttachBaseContext(Application application) {
        WhiteListManager.getInstance().parseCacheWhiteConfig();
        DNDataUtils.getInstance().cacheInitBeforeEventsToMap();
    }

    /**
     * Saves the crash as a JSON string before triggering the upload, so that upload can see the
     * newly saved row.
     */
    public void crashUpload(String str, HashMap<String, Object> hashMap) {
        DNSQLManager.getInstance().saveCrashEvent(str, new JSONObject(hashMap).toString());
        DNSQLManager.getInstance().crashRealtTimeUpload();
    }

    /**
     * Compares the current time with a stored timestamp that defaults to 0. With nothing stored,
     * the difference is the full epoch time, which is at least one day, so the first value is
     * returned. A timestamp from one hour ago (3,600,000 ms) gives the second value.
     */
    public String getUserType() {
        // 86400000 ms = one day
        return DNTimeUtils.getInstance().getDate().getTime() - MMKVUtils.getLong(StringDecoder.decode(46, new byte[0]), 0L) >= 86400000 ? StringDecoder.decode(240, new byte[0]) : StringDecoder.decode(33, new byte[0]);
    }

    /**
     * Runs the setup steps only while initialized is false. mContext is assigned before the try,
     * so it is kept even if a step fails.
     */
    public void init(Context context) {
        if (!this.initialized) {
            LogUtil.i(StringDecoder.decode(165, new byte[0]), TextDecoder.decode(192, new byte[0]));
            this.mContext = context;
            try {
                saveInitTime();
                SDKTimeEventReporter.getInstance().initDurationTracker();
                // Resets a DNDataUtils counter to 0 at the start of each successful init path.
                DNDataUtils.getInstance().reset(TextDecoder.decode(123, new byte[0]), 0);
                WhiteListManager.getInstance().updateWhiteConfig();
                DNTimeUtils.getInstance().checkTime();
                DNSQLManager.getInstance().initDB(context);
                SystemInformation.getInstance().init();
                DNGameBusinessManager.getInstance().gameBusinessInit();
                DNDataReprotManager.getInstance().startTimer();
                // The history parameters are restored only after initDB, because that is when the
                // database is ready.
                DNDataUtils.getInstance().historyCustomParameterToMap();
                DNDataUtils.getInstance().historyCommonParameterToMap();
                // Sends crash rows from earlier runs once the database is open.
                DNSQLManager.getInstance().crashRealtTimeUpload();
                DNAnalyticsInitCallBack dNAnalyticsInitCallBack = this.analyticsInitCallBack;
                if (dNAnalyticsInitCallBack != null) {
                    // onSuccess runs before initialized is set. If the callback throws, the catch
                    // leaves init unfinished, and a later call repeats every step.
                    dNAnalyticsInitCallBack.onSuccess();
                }
                this.initialized = true;
            } catch (Throwable th) {
                th.printStackTrace();
                LogUtil.i(TextDecoder.decode(216, new byte[0]), StringDecoder.decode(144, new byte[0]) + th);
            }
        }
    }

    /**
     * True means trackEvents must stop. The checks run in order. A global enable value of 0 drops
     * everything. A stored string equal to a fixed value drops any event that is not white-listed.
     * A count-event index other than -1 sends the event to trackCountEvent instead. Only an index
     * of -1 lets the event through.
     */
    public boolean isEventLimitTrack(String eventName, Map<String, Object> map) {
        if (DNDataUtils.getInstance().getEnable() == 0) {
            LogUtil.i(TextDecoder.decode(94, new byte[0]), StringDecoder.decode(211, new byte[0]));
            return true;
        }
        String string = MMKVUtils.getString(TextDecoder.decode(60, new byte[0]), "");
        if (StringDecoder.decode(65, new byte[0]).equals(string) && !WhiteListManager.getInstance().isWhiteList(eventName)) {
            String tag = StringDecoder.decode(3, new byte[0]);
            // The builder already holds eventName before the decoded text and the stored string
            // are appended.
            StringBuilder builder = android.support.v4.media.a_2.i(eventName);
            StringAppender.appendDecoded(230, new byte[0], builder, string);
            LogUtil.i(tag, builder.append(TextDecoder.decode(122, new byte[0])).toString());
            return true;
        }
        int isCountEvent = WhiteListManager.getInstance().isCountEvent(eventName);
        if (isCountEvent == -1) {
            return false;
        }
        String tag = TextDecoder.decode(10, new byte[0]);
        StringBuilder builder = new StringBuilder();
        StringAppender.appendDecoded(187, new byte[0], builder, eventName);
        LogUtil.i(tag, builder.append(TextDecoder.decode(25, new byte[0])).append(map).toString());
        WhiteListManager.getInstance().trackCountEvent(isCountEvent, eventName, map);
        return true;
    }

    /**
     * Records initTime for every activity, but opens a foreground span only for a
     * ForegroundActivity and only when none is open.
     */
    public void onCreate(Activity activity) {
        this.initTime = DNTimeUtils.getInstance().getDate().getTime();
        if (activity instanceof ForegroundActivity) {
            if (this.foregroundStartTime == 0) {
                this.foregroundStartTime = DNTimeUtils.getInstance().getDate().getTime();
            }
            isInBackground = false;
        }
    }

    /**
     * Stops the periodic report timer that init started.
     */
    public void onDestroy() {
        DNDataReprotManager.getInstance().stopTimer();
    }

    /**
     * Wraps the single value in a new map and passes it through the full trackEvents path,
     * filtering included.
     */
    public void onPageEvent(String eventName, String str2) {
        HashMap hashMap = new HashMap();
        hashMap.put(TextDecoder.decode(163, new byte[0]), str2);
        trackEvents(eventName, hashMap);
    }

    /**
     * Other activity types are only logged.
     */
    public void onPause(Activity activity) {
        LogUtil.i(StringDecoder.decode(72, new byte[0]), TextDecoder.decode(241, new byte[0]) + activity.getLocalClassName());
        if (activity instanceof ForegroundActivity) {
            LogUtil.i(TextDecoder.decode(161, new byte[0]), StringDecoder.decode(180, new byte[0]) + this.foregroundStartTime);
            // Reads and clears foregroundStartTime under the same lock that trackEvents uses, so a
            // span is reported once.
            synchronized (this) {
                isInBackground = true;
                if (this.foregroundStartTime > 0) {
                    // Example: a start of 1,000,000 and a current time of 1,065,000 reports 65,000
                    // ms. Spans longer than Integer.MAX_VALUE ms (about 24.8 days) do not fit the
                    // int cast.
                    int time = (int) (DNTimeUtils.getInstance().getDate().getTime() - this.foregroundStartTime);
                    this.foregroundStartTime = 0L;
                    // A zero or negative span, such as one caused by a backward clock change, is
                    // not reported.
                    if (time > 0) {
                        DNGameBusinessManager.getInstance().sendDurationEvent(time);
                    }
                }
            }
            SDKTimeEventReporter.getInstance().onAppBackground();
            String channel = Utils.getChannel();
            String tag = StringDecoder.decode(0, new byte[0]);
            StringBuilder builder = new StringBuilder();
            app.text.TextUtil.appendDecodedText(53, new byte[0], builder, channel);
            LogUtil.i(tag, builder.append(TextDecoder.decode(64, new byte[0])).append(isInBackground).toString());
            // isInBackground was set true just above, so an empty channel, or one containing the
            // marker, returns here with no flush. Other channels flush on every pause.
            if (TextUtils.isEmpty(channel) || channel.contains(StringDecoder.decode(41, new byte[0]))) {
                if (isInBackground) {
                    return;
                }
            }
            DNSQLManager.getInstance().queryAndSend();
        }
    }

    /**
     * Reopens the foreground span if onPause closed it, and tells SDKTimeEventReporter that the
     * app is in the foreground.
     */
    public void onResume(Activity activity) {
        LogUtil.i(TextDecoder.decode(97, new byte[0]), TextDecoder.decode(211, new byte[0]) + activity.getLocalClassName());
        if (activity instanceof ForegroundActivity) {
            if (this.foregroundStartTime == 0) {
                this.foregroundStartTime = DNTimeUtils.getInstance().getDate().getTime();
            }
            SDKTimeEventReporter.getInstance().onAppForeground();
            isInBackground = false;
        }
    }

    /**
     * Skips filtering and preset properties and passes the given map straight to real-time
     * reporting.
     */
    public void realTimeUpload(String str, HashMap<String, Object> hashMap) {
        DNSQLManager.getInstance().realtTimeReporting(str, hashMap);
    }

    public void saveInitTime() {
        DNDataUtils.getInstance().saveInitTime();
    }

    /**
     * Stores the current time only while the value read is 0, which is also the default when the
     * key is unset.
     */
    public void saveLaunchTimeKey() {
        if (MMKVUtils.getLong(StringDecoder.decode(208, new byte[0]), 0L) == 0) {
            MMKVUtils.putLong(TextDecoder.decode(218, new byte[0]), DNTimeUtils.getInstance().getDate().getTime());
        }
    }

    public void setAccountId(String str) {
        MMKVUtils.putString(StringDecoder.decode(118, new byte[0]), str);
    }

    public void setDNAnalyticsInitCallBack(DNAnalyticsInitCallBack dNAnalyticsInitCallBack) {
        this.analyticsInitCallBack = dNAnalyticsInitCallBack;
    }

    public void trackAdEevents(String eventName, HashMap<String, String> hashMap) {
        DNDataUtils.getInstance().trackAdEevents(eventName, hashMap);
    }

    public void trackCommonFields(Map<String, Object> map) {
        DNDataUtils.getInstance().setCommonFields(map);
    }

    public void trackCustomParameter(String str) {
        DNDataUtils.getInstance().trackCustomParameter(str);
    }

    /**
     * Synchronized, so events are handled one at a time. The limit check sees the untrimmed name.
     * A null map is replaced by a new HashMap, and a non-null map is modified in place, so the
     * caller sees the added properties.
     */
    public synchronized void trackEvents(String eventName, Map<String, Object> map) {
        try {
            if (isEventLimitTrack(eventName, map)) {
                return;
            }
            String trimString = trimString(eventName);
            Map<String, Object> hashMap = map == null ? new HashMap() : map;
            try {
                // Logs three values for names that match the given patterns. With a null name,
                // isEmpty skips the first group and endsWith throws, but the inner catch means
                // tracking still continues.
                if ((!TextUtils.isEmpty(trimString) && trimString.startsWith(TextDecoder.decode(9, new byte[0])) && trimString.endsWith(TextDecoder.decode(7, new byte[0]))) || trimString.endsWith(TextDecoder.decode(49, ByteStringDecoder.decodeKey(new byte[0]))) || trimString.endsWith(TextDecoder.decode(58, new byte[0])) || trimString.contains(TextDecoder.decode(19, ByteStringDecoder.decodeKey(new byte[0])))) {
                    String obj = hashMap.get(TextDecoder.decode(206, ByteStringDecoder.decodeKey(new byte[0]))) != null ? hashMap.get(TextDecoder.decode(113, new byte[0])).toString() : "";
                    String obj2 = hashMap.get(TextDecoder.decode(129, ByteStringDecoder.decodeKey(new byte[0]))) != null ? hashMap.get(TextDecoder.decode(60, new byte[0])).toString() : "";
                    String obj3 = hashMap.get(TextDecoder.decode(36, new byte[0])) != null ? hashMap.get(TextDecoder.decode(12, ByteStringDecoder.decodeKey(new byte[0]))).toString() : "";
                    LogUtil.e(TextDecoder.decode(36, new byte[0]), TextDecoder.decode(104, new byte[0]) + trimString + TextDecoder.decode(163, new byte[0]) + obj3 + TextDecoder.decode(112, new byte[0]) + obj + TextDecoder.decode(91, new byte[0]) + obj2);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
            // Properties are added before the init check, so buffered events keep the time and ids
            // from the moment they were tracked.
            addPresetProperties(trimString, hashMap);
            if (!this.initialized) {
                DNDataUtils.getInstance().addEventsToMaps(trimString, hashMap);
                return;
            }
            DNGameBusinessManager.getInstance().gameBusinessHandle(trimString, hashMap);
            if (!reportRealtimeEvent(trimString, hashMap)) {
                DNSQLManager.getInstance().save(trimString, new JSONObject(hashMap).toString());
            }
            // At 30 or more stored events, an empty or marked channel flushes only while the app
            // is in the background. Other channels flush whenever the threshold is reached.
            if (DNSQLManager.getInstance().getEventCount() >= 30) {
                String channel = Utils.getChannel();
                LogUtil.i(TextDecoder.decode(18, new byte[0]), TextDecoder.decode(14, ByteStringDecoder.decodeKey(new byte[0])) + channel + TextDecoder.decode(117, ByteStringDecoder.decodeKey(new byte[0])) + isInBackground);
                if (TextUtils.isEmpty(channel) || channel.contains(TextDecoder.decode(48, ByteStringDecoder.decodeKey(new byte[0])))) {
                    if (!isInBackground) {
                        return;
                    }
                }
                DNSQLManager.getInstance().queryAndSend();
            }
        } catch (Throwable th2) {
            // Any failure in tracking is only logged here, so the caller is not told that the
            // event was lost.
            th2.printStackTrace();
            LogUtil.d(TextDecoder.decode(249, ByteStringDecoder.decodeKey(new byte[0])), TextDecoder.decode(228, new byte[0]) + th2);
        }
    }

    /**
     * Builds the map in DNGameBusinessManager and sends it under a fixed event name through
     * trackEvents, so it is filtered and stamped like any other event.
     */
    public void trackGameLevelDataEvents(int i, String str, String str2) {
        trackEvents(StringDecoder.decode(56, new byte[0]), DNGameBusinessManager.getInstance().getGameLevelDataMap(i, str, str2));
    }
}
