/*
 * Holds the event-name lists that drive statistics reporting (a whitelist, two counted-event lists
 * and a realtime list) and keeps them in step with a server configuration. At startup
 * parseCacheWhiteConfig fills the lists either from values saved in MMKV or from a default JSON
 * supplied by DNDataUtils. updateWhiteConfig, when its time window allows, sends an AES-encrypted
 * request on a DNThreadPools thread. httpsRequest retries with backoff and feeds the decrypted
 * answer through parseConfigJson. Each section parser there refreshes one list and persists the
 * matching MMKV value. The query methods and trackCountEvent then read the in-memory lists and
 * persisted counters.
 */
package com.brilavan.tj.dnstatistics.business;

import strings.TextDecoder;

import decoding.StringDecoder;

import KeyPool.ByteStringDecoder;

import logformat.LabelLongAppender;

import logfields.LabeledValueAppender;

import android.text.TextUtils;

import com.brilavan.core.common.net.HttpClientManager;
import com.brilavan.core.common.net.HttpResponse;
import com.brilavan.core.common.utils.AESUtils;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.MMKVUtils;
import com.brilavan.core.kinetic.common.param.Utils;
import com.brilavan.tj.dnstatistics.utils.DNDataUtils;
import com.brilavan.tj.dnstatistics.utils.DNThreadPools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lazily created singleton whose four lists are shared between the query methods on caller threads
 * and the parsers running on the request thread.
 */
public class WhiteListManager {
    private static WhiteListManager instance;
    /**
     * Event names accepted by isWhiteList; starts empty, so nothing passes until a non-empty list
     * is loaded.
     */
    private LinkedList<String> whiteListNames;
    /**
     * Names for which isCountEvent returns 1.
     */
    private ArrayList<String> countEvents;
    /**
     * Names for which isCountEvent returns 2.
     */
    private ArrayList<String> adCountEvents;
    /**
     * Names reported as realtime by containsRealtimeEventList.
     */
    private ArrayList<String> realtimeEvents;

    /**
     * The fields are still null when this runs, so every list always starts as a new empty
     * collection.
     */
    private WhiteListManager() {
        if (whiteListNames == null) {
            whiteListNames = new LinkedList<>();
        }
        if (countEvents == null) {
            countEvents = new ArrayList<>();
        }
        if (adCountEvents == null) {
            adCountEvents = new ArrayList<>();
        }
        if (realtimeEvents == null) {
            realtimeEvents = new ArrayList<>();
        }
    }

    /**
     * The instance is created on first call and reused afterwards.
     */
    public static WhiteListManager getInstance() {
        if (instance == null) {
            instance = new WhiteListManager();
        }
        return instance;
    }

    /**
     * 判断事件是否在白名单中
     *
     * @return 名单未初始化时返回true；名单为空时返回false
     */
    public boolean isWhiteList(String eventType) {
        // The list starts empty, so before any configuration or cache is applied this returns
        // false for every event.
        if (whiteListNames != null) {
            int size = whiteListNames.size();
            LogUtil.i(TextDecoder.decode(93, new byte[]{}), StringDecoder.decode(129, new byte[]{}) + size);
            return size > 0 && whiteListNames.contains(eventType);
        } else {
            return true;
        }
    }

    /**
     * 判断是否是可计数事件
     *
     * @return 1：计数事件，2：广告计数事件，-1：都不是
     */
    public int isCountEvent(String eventName) {
        // A null or empty name falls through to -1 without touching the lists.
        if (!TextUtils.isEmpty(eventName)) {
            // The count list is checked first, so a name present in both lists yields 1, never 2.
            if (countEvents != null && countEvents.contains(eventName)) {
                return 1;
            }
            if (adCountEvents != null && adCountEvents.contains(eventName)) {
                return 2;
            }
        }
        return -1;
    }

    /**
     * 判断是否在实时上报事件列表中
     */
    public boolean containsRealtimeEventList(String eventName) {
        // Exact, case-sensitive match against the loaded list; a null or empty name is always
        // false.
        if (!TextUtils.isEmpty(eventName)) {
            if (realtimeEvents != null && realtimeEvents.contains(eventName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 解析服务端下发的配置JSON
     */
    private void parseConfigJson(String jsonStr) {
        // Each section parser below catches its own errors, so one bad section does not stop the
        // later ones. This outer catch only handles the JSON text itself failing to parse, in
        // which case no list or stored value changes.
        try {
            JSONObject json = new JSONObject(jsonStr);
            /*缓存*/
            parseCacheString(json);
            /*大事件点名单*/
            whiteListNamesParse(json);
            /*失败计数点*/
            countEventsParse(json);
            /*广告计数点*/
            adCountEventsParse(json);
            /*客户端配置*/
            cfgParse(json);
            /*实时打点列表*/
            parseRealtimeEventList(json);
            /*开关标志*/
            parseSwitchFlag(json);
            /*基本信息*/
            parseConfigString(json);
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.d(StringDecoder.decode(5, new byte[]{}), StringDecoder.decode(187, ByteStringDecoder.decode(new byte[]{})) + e);
        }

    }

    /**
     * 保存配置中的字符串项
     */
    private static void parseConfigString(JSONObject json) {
        // Copies one string field of the configuration into MMKV; an empty value leaves the
        // previously stored string in place.
        try {
            if (json.has(StringDecoder.decode(145, ByteStringDecoder.decode(new byte[]{})))) {
                String strJSON = json.getString(StringDecoder.decode(204, ByteStringDecoder.decode(new byte[]{})));
                if (!TextUtils.isEmpty(strJSON)) {
                    MMKVUtils.putString(StringDecoder.decode(106, ByteStringDecoder.decode(new byte[]{})), strJSON);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.d(StringDecoder.decode(196, ByteStringDecoder.decode(new byte[]{})), StringDecoder.decode(217, ByteStringDecoder.decode(new byte[]{})) + e);
        }
    }

    /**
     * 配置中存在该项时置位开关标志
     */
    private static void parseSwitchFlag(JSONObject json) {
        // Only the presence of the section matters. The value read is just logged, and the stored
        // boolean is set to true whatever it contains.
        try {
            if (json.has(StringDecoder.decode(93, ByteStringDecoder.decode(new byte[]{})))) {
                String strJSON = json.optString(StringDecoder.decode(107, ByteStringDecoder.decode(new byte[]{})));
                LogUtil.d(StringDecoder.decode(33, ByteStringDecoder.decode(new byte[]{})), StringDecoder.decode(213, new byte[]{}) + strJSON);
                MMKVUtils.putBoolean(StringDecoder.decode(236, ByteStringDecoder.decode(new byte[]{})), true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.d(StringDecoder.decode(179, ByteStringDecoder.decode(new byte[]{})), StringDecoder.decode(80, ByteStringDecoder.decode(new byte[]{})) + e);
        }
    }

    /**
     * 保存配置中的缓存字符串
     */
    private static void parseCacheString(JSONObject json) {
        // Same pattern as parseConfigString: a non-empty string field is persisted, and an empty
        // one is ignored.
        try {
            if (json.has(StringDecoder.decode(106, new byte[]{}))) {
                String strJSON = json.optString(StringDecoder.decode(1, new byte[]{}));
                if (!TextUtils.isEmpty(strJSON)) {
                    MMKVUtils.putString(StringDecoder.decode(217, new byte[]{}), strJSON);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.i(StringDecoder.decode(54, new byte[]{}), StringDecoder.decode(38, ByteStringDecoder.decode(new byte[]{})) + e);
        }
    }

    /**
     * 需要实时上报的事件点
     */
    private void parseRealtimeEventList(JSONObject json) {
        try {
            if (json.has(StringDecoder.decode(168, new byte[]{}))) {
                JSONArray array = json.optJSONArray(StringDecoder.decode(251, new byte[]{}));
                // An empty array leaves the in-memory list as it was, yet the array is still
                // persisted below. After a restart initWhiteListCache reads that empty array and
                // the list stays empty.
                if (array != null && array.length() > 0) {
                    realtimeEvents.clear();
                    for (int i = 0; i < array.length(); ++i) {
                        // getString converts non-string array elements to their text form.
                        realtimeEvents.add(array.getString(i));
                    }
                }
                MMKVUtils.putString(StringDecoder.decode(231, new byte[]{}), array.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.d(StringDecoder.decode(90, ByteStringDecoder.decode(new byte[]{})), StringDecoder.decode(26, new byte[]{}) + e);
        }
    }

    /**
     * 计数事件点
     */
    public void countEventsParse(JSONObject json) {
        // Same replace-and-persist pattern as parseRealtimeEventList. The in-memory list is
        // cleared only when the new array has at least one entry, so a partially read array can
        // leave it half filled.
        try {
            if (json.has(StringDecoder.decode(15, new byte[]{}))) {
                JSONArray array = json.optJSONArray(TextDecoder.decode(213, new byte[]{}));
                if (array != null && array.length() > 0) {
                    countEvents.clear();
                    for (int i = 0; i < array.length(); ++i) {
                        countEvents.add(array.getString(i));
                    }
                }
                MMKVUtils.putString(TextDecoder.decode(67, new byte[]{}), array.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.i(TextDecoder.decode(203, new byte[]{}), TextDecoder.decode(127, new byte[]{}) + e);
        }
    }

    /**
     * 监测广告点
     */
    public void adCountEventsParse(JSONObject json) {
        // Same replace-and-persist pattern for the ad counting list. Unlike the other parsers,
        // failures are only printed, not logged.
        try {
            if (json.has(TextDecoder.decode(42, new byte[]{}))) {
                JSONArray array = json.optJSONArray(StringDecoder.decode(45, new byte[]{}));
                if (array != null && array.length() > 0) {
                    adCountEvents.clear();
                    for (int i = 0; i < array.length(); ++i) {
                        adCountEvents.add(array.getString(i));
                    }
                }
                MMKVUtils.putString(TextDecoder.decode(130, new byte[]{}), array.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 客户端配置
     */
    public void cfgParse(JSONObject json) {
        // Copies three integer and two string settings into MMKV. optInt yields 0 and optString
        // yields an empty string for missing keys, so absent settings overwrite earlier values
        // with those defaults.
        try {
            if (json.has(TextDecoder.decode(180, new byte[]{}))) {
                JSONObject cfgJsonObject = json.optJSONObject(TextDecoder.decode(1, new byte[]{}));
                if (cfgJsonObject != null) {
                    int firstFlag = cfgJsonObject.optInt(StringDecoder.decode(225, new byte[]{}));
                    MMKVUtils.putInt(TextDecoder.decode(254, new byte[]{}), firstFlag);
                    int secondFlag = cfgJsonObject.optInt(StringDecoder.decode(204, new byte[]{}));
                    MMKVUtils.putInt(StringDecoder.decode(176, new byte[]{}), secondFlag);
                    int thirdFlag = cfgJsonObject.optInt(TextDecoder.decode(56, new byte[]{}));
                    MMKVUtils.putInt(TextDecoder.decode(244, new byte[]{}), thirdFlag);
                    String firstText = cfgJsonObject.optString(StringDecoder.decode(145, new byte[]{}));
                    MMKVUtils.putString(StringDecoder.decode(252, new byte[]{}), firstText);
                    String secondText = cfgJsonObject.optString(TextDecoder.decode(227, new byte[]{}));
                    MMKVUtils.putString(StringDecoder.decode(132, new byte[]{}), secondText);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.i(StringDecoder.decode(79, new byte[]{}), TextDecoder.decode(151, new byte[]{}) + e);
        }

    }

    /**
     * 大事件点名单
     */
    public void whiteListNamesParse(JSONObject json) {
        // Unlike the other list parsers, this one persists the array and sets a boolean flag only
        // when it is non-empty. An empty or missing whitelist therefore leaves both the stored
        // list and the flag untouched.
        try {
            if (json.has(StringDecoder.decode(8, new byte[]{}))) {
                JSONArray array = json.getJSONArray(TextDecoder.decode(33, new byte[]{}));
                if (array != null && array.length() > 0) {
                    whiteListNames.clear();
                    for (int i = 0; i < array.length(); ++i) {
                        whiteListNames.add(array.getString(i));
                    }
                    MMKVUtils.putString(TextDecoder.decode(55, new byte[]{}), array.toString());
                    MMKVUtils.putBoolean(TextDecoder.decode(87, new byte[]{}), true);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.i(StringDecoder.decode(12, new byte[]{}), StringDecoder.decode(157, new byte[]{}) + e);
        }
    }

    /**
     * 最多每6小时请求一次服务器
     */
    public boolean isCanRequestServerWhiteConfig() {
        // Timestamps are wall-clock milliseconds, so they compare meaningfully across restarts.
        long currTs = System.currentTimeMillis();
        long lastReqTs = MMKVUtils.getLong(TextDecoder.decode(174, new byte[]{}), 0L);
        boolean savedFlag = MMKVUtils.getBoolean(StringDecoder.decode(72, new byte[]{}), false);
        String tag = TextDecoder.decode(163, new byte[]{});
        StringBuilder builder = new StringBuilder();
        LabelLongAppender.append(102, new byte[]{}, builder, currTs);
        LabeledValueAppender.append(116, new byte[]{}, builder, lastReqTs);
        LogUtil.i(tag, builder.append(TextDecoder.decode(9, new byte[]{})).append(savedFlag).toString());
        /*6小时超时或者标志未置位的话*/
        if (lastReqTs == 0 || Math.abs(currTs - lastReqTs) > 6 * 60 * 60 * 1000L || !savedFlag) {
            // The current time is saved before any request is made, so calling this method by
            // itself uses up the window even if the request later fails.
            MMKVUtils.putLong(StringDecoder.decode(79, new byte[]{}), currTs);
            return true;
        } else {
            return false;
        }
    }

    public void updateWhiteConfig() {
        if (isCanRequestServerWhiteConfig()) {
            // Network work runs on the shared pool because httpsRequest blocks, including its
            // backoff sleeps.
            DNThreadPools.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        /*加密配置信息*/
                        JSONObject reqObject = new JSONObject();
                        reqObject.put(StringDecoder.decode(224, new byte[]{}), Utils.get_appid());
                        reqObject.put(StringDecoder.decode(239, new byte[]{}), Utils.get_prjid());
                        reqObject.put(StringDecoder.decode(210, new byte[]{}), Utils.getChannel());
                        reqObject.put(TextDecoder.decode(193, new byte[]{}), Utils.get_imei());
                        reqObject.put(TextDecoder.decode(65, new byte[]{}), Utils.get_oaid());
                        reqObject.put(TextDecoder.decode(128, new byte[]{}), Utils.get_c_lsn());
                        // An empty string is sent when nothing has been stored yet.
                        String storedValue = MMKVUtils.getString(StringDecoder.decode(51, new byte[]{}), "");
                        reqObject.put(StringDecoder.decode(243, new byte[]{}), storedValue);
                        String hostSuffix = TextDecoder.decode(217, new byte[]{});
                        try {
                            String baseHost = Utils.getHostUrl(TextDecoder.decode(200, new byte[]{}), "");
                            // hostSuffix becomes the text after the first separator. If the
                            // separator is missing, indexOf returns -1 and substring(0) keeps the
                            // whole host. Any exception keeps the default set above.
                            int l = baseHost.indexOf(TextDecoder.decode(137, new byte[]{}));
                            hostSuffix = baseHost.substring(l + 1);
                        } catch (Exception er) {
                            er.printStackTrace();
                            LogUtil.d(TextDecoder.decode(149, new byte[]{}), TextDecoder.decode(27, new byte[]{}) + er.getMessage());
                        }
                        reqObject.put(TextDecoder.decode(139, new byte[]{}), hostSuffix);
                        /*AES算法加密*/
                        String encrypted = AESUtils.encrypt(reqObject.toString(), StringDecoder.decode(65, new byte[]{}));
                        byte[] origBytes = DNDataUtils.getInstance().encodeData(encrypted);
                        String httpUrl = Utils.getHostUrl(TextDecoder.decode(143, new byte[]{}), TextDecoder.decode(48, new byte[]{}));
                        LogUtil.d(StringDecoder.decode(239, new byte[]{}), TextDecoder.decode(4, new byte[]{}) + reqObject);
                        // Called on the pool thread, so its retries and sleeps never block the
                        // caller of updateWhiteConfig.
                        httpsRequest(httpUrl, origBytes);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        LogUtil.d(StringDecoder.decode(16, new byte[]{}), TextDecoder.decode(127, new byte[]{}) + e);
                    }
                }
            });
        }
    }

    public void httpsRequest(String httpUrl, byte[] origBytes) {
        // Up to six attempts; only a response whose code matches the expected value ends the loop
        // early.
        int tryCount = 6;
        int requestCount = 0;
        while (tryCount > 0) {
            HttpResponse response = HttpClientManager.getInstance().postByteDataSync(httpUrl, origBytes);
            // The int code is turned into a string so it can be compared with the decoded expected
            // code.
            if (TextDecoder.decode(233, new byte[]{}).equals("" + response.getCode())) {
                try {
                    byte[] result = response.getByteBody();
                    // On a matching code the loop ends even if the body is null or decoding fails,
                    // so those cases are not retried.
                    if (result != null) {
                        /*GZIP解压*/
                        byte[] unZipContent = DNDataUtils.unGZip(result);
                        /*AES解密*/
                        String resultString = new String(unZipContent);
                        String cfgJson = AESUtils.decrypt(resultString, TextDecoder.decode(158, new byte[]{}));
                        LogUtil.d(TextDecoder.decode(246, new byte[]{}), StringDecoder.decode(101, new byte[]{}) + cfgJson);
                        // Applies the fresh configuration, replacing lists and persisted values
                        // section by section.
                        parseConfigJson(cfgJson);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    LogUtil.i(StringDecoder.decode(51, new byte[]{}), TextDecoder.decode(131, new byte[]{}) + e);
                }
                break;
            } else {
                tryCount -= 1;
                if (tryCount > 0) {
                    //网络请求失败
                    int exponent = requestCount;
                    // requestCount counts the failures so far and sets the backoff exponent.
                    requestCount++;//0 1 2 3 4

                    /*分钟转换为毫秒*/
                    long sleepTime = (long) Math.pow(2, exponent) * 60 * 1000;//1，2，4，8，16分钟
                    try {
                        /*计算休眠时间/秒*/
                        LogUtil.i(StringDecoder.decode(85, new byte[]{}), TextDecoder.decode(97, new byte[]{}) + sleepTime / 1000 + TextDecoder.decode(220, new byte[]{}));
                        // An interrupt is caught below and the loop continues with the next
                        // attempt.
                        Thread.sleep(sleepTime);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        LogUtil.i(StringDecoder.decode(180, new byte[]{}), TextDecoder.decode(57, new byte[]{}) + e);
                    }
                }
            }
        }
    }

    /**
     * 读取本地缓存的配置，没有缓存时解析默认配置
     */
    public void parseCacheWhiteConfig() {
        // A stored boolean chooses between restoring saved lists and parsing the bundled default
        // JSON. The default path goes through parseConfigJson, so it also persists its sections.
        boolean hasCachedConfig = MMKVUtils.getBoolean(StringDecoder.decode(232, new byte[]{}), false);
        if (hasCachedConfig) {
            initWhiteListCache();
        } else {
            // If DNDataUtils returns an empty default, no list is loaded and all of them stay as
            // they were.
            String defaultStr = DNDataUtils.getInstance().getWhiteListJson(TextDecoder.decode(120, new byte[]{}));
            if (!TextUtils.isEmpty(defaultStr)) {
                LogUtil.d(TextDecoder.decode(172, new byte[]{}), StringDecoder.decode(181, new byte[]{}) + defaultStr);
                parseConfigJson(defaultStr);
            }
        }
    }


    /**
     * 更新缓存列表
     */
    public void initWhiteListCache() {
        // All four lists are restored inside one try, so a malformed stored array stops the
        // loading of every list after it. For example, a corrupt count list leaves the ad and
        // realtime lists unloaded.
        try {
            String whiteListKey = TextDecoder.decode(118, new byte[]{71, 51, 89, 100, 97, 122, 82, 68, 75, 48, 73, 50, 85, 122, 66, 102, 77, 86, 99, 43, 87, 81, 90, 111, 67, 87, 81, 66, 10});
            /*大事件点名单*/
            String listStr = MMKVUtils.getString(whiteListKey, "");
            if (!TextUtils.isEmpty(listStr)) {
                LogUtil.d(TextDecoder.decode(152, new byte[]{}), TextDecoder.decode(63, new byte[]{}) + listStr);
                JSONArray array = new JSONArray(listStr);
                // A stored empty array keeps the current in-memory list rather than clearing it.
                if (array.length() > 0) {
                    whiteListNames.clear();
                    for (int i = 0; i < array.length(); ++i) {
                        whiteListNames.add(array.getString(i));
                    }
                }
            }
            /*失败计数点*/
            String listCountStr = MMKVUtils.getString(StringDecoder.decode(125, new byte[]{}), "");
            if (!TextUtils.isEmpty(listCountStr)) {
                LogUtil.d(TextDecoder.decode(113, new byte[]{}), TextDecoder.decode(96, new byte[]{}) + listCountStr);
                JSONArray array = new JSONArray(listCountStr);
                if (array.length() > 0) {
                    countEvents.clear();
                    for (int i = 0; i < array.length(); ++i) {
                        countEvents.add(array.getString(i));
                    }
                }
            }
            /*广告计数点*/
            String listAdCountStr = MMKVUtils.getString(StringDecoder.decode(68, new byte[]{}), "");
            if (!TextUtils.isEmpty(listAdCountStr)) {
                LogUtil.d(StringDecoder.decode(168, new byte[]{}), TextDecoder.decode(44, new byte[]{}) + listAdCountStr);
                JSONArray array = new JSONArray(listAdCountStr);
                if (array.length() > 0) {
                    adCountEvents.clear();
                    for (int i = 0; i < array.length(); ++i) {
                        adCountEvents.add(array.getString(i));
                    }
                }
            }
            /*实时打点列表*/
            String realtimeListStr = MMKVUtils.getString(StringDecoder.decode(106, new byte[]{}), "");
            if (!TextUtils.isEmpty(realtimeListStr)) {
                LogUtil.d(TextDecoder.decode(89, new byte[]{}), StringDecoder.decode(75, new byte[]{}) + realtimeListStr);
                JSONArray array = new JSONArray(realtimeListStr);
                if (array.length() > 0) {
                    realtimeEvents.clear();
                    for (int i = 0; i < array.length(); ++i) {
                        realtimeEvents.add(array.getString(i));
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.i(TextDecoder.decode(91, new byte[]{}), StringDecoder.decode(180, new byte[]{}) + e);
        }
    }

    /**
     * 上报统计量值
     *
     * @param type     1：计数事件，其他：广告计数事件
     * @param event    事件名
     * @param eventMap 广告计数事件的参数
     */
    public synchronized void trackCountEvent(int type, String event, Map<String, Object> eventMap) {
        // Type 1 handles plain counted events; any other value is treated as an ad counted event.
        // The method is synchronized, so concurrent calls do not interleave their increment, read
        // and reset steps.
        if (type == 1) {
            // DNDataUtils increments a counter for the prefixed event name, then the MMKV count
            // for that event is read back below.
            DNDataUtils.getInstance().increasing(TextDecoder.decode(20, new byte[]{}) + event, 1);
            int count = MMKVUtils.getInt(StringDecoder.decode(253, new byte[]{}) + event, 0);
            LogUtil.i(StringDecoder.decode(211, new byte[]{}), TextDecoder.decode(128, new byte[]{}) + event + StringDecoder.decode(10, new byte[]{}) + count);
            /*达到30条上报*/
            if (count >= 30) {
                HashMap<String, Object> eventMapRs = new HashMap<>();
                eventMapRs.put(TextDecoder.decode(55, new byte[]{}), count);
                DNLogicManager.getInstance().trackEvents(TextDecoder.decode(189, new byte[]{}) + event, eventMapRs);
                MMKVUtils.putInt(TextDecoder.decode(153, new byte[]{}) + event, 0);
            }
        } else {
            // A null or empty map makes the ad branch do nothing at all, not even count.
            if (eventMap != null && eventMap.size() > 0) {
                // The cast throws if the value is not a String. If the key is missing, adParam is
                // null and string concatenation appends the text null to the counter keys.
                String adParam = (String) eventMap.get(TextDecoder.decode(223, new byte[]{}));
                DNDataUtils.getInstance().increasing(StringDecoder.decode(159, new byte[]{}) + event + adParam, 1);
                int count = MMKVUtils.getInt(StringDecoder.decode(228, new byte[]{}) + event + adParam, 0);
                LogUtil.i(TextDecoder.decode(49, new byte[]{}), TextDecoder.decode(229, new byte[]{}) + event + StringDecoder.decode(212, new byte[]{}) + count);
                /*达到30条上报*/
                if (count >= 30) {
                    HashMap<String, Object> adMapRs = new HashMap<>();
                    adMapRs.put(StringDecoder.decode(173, new byte[]{}), count);
                    adMapRs.put(TextDecoder.decode(149, new byte[]{}), adParam);
                    DNLogicManager.getInstance().trackEvents(TextDecoder.decode(234, new byte[]{}) + event, adMapRs);
                    MMKVUtils.putInt(TextDecoder.decode(243, new byte[]{}) + event + adParam, 0);
                }
            }
        }
    }


}
