/*
 * Keeps process-wide analytics state in three maps on a lazily created singleton: custom game
 * key/values, common fields, and events recorded before initialization. Each map is written to
 * MMKV as JSON text and read back by the history and cache methods. trackAdEevents renames known
 * ad events, turns selected values into integers and forwards one or more events to
 * DNLogicManager. Other methods read settings from MMKV with defaults, unpack and decrypt a gzip
 * asset, build timing fields, and check wifi and network state.
 */
package com.brilavan.tj.dnstatistics.utils;

import strings.StringDecoder;
import cipher.StringCipher;
import keys.KeyBytes;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;
import com.brilavan.core.common.utils.AESUtils;
import com.brilavan.core.common.utils.DNTimeUtils;
import com.brilavan.core.common.utils.FileUtils;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.MD5Util;
import com.brilavan.core.common.utils.MMKVUtils;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.core.kinetic.api.DNReport;
import com.brilavan.core.kinetic.common.param.Utils;
import com.brilavan.tj.dnstatistics.business.DNLogicManager;
import com.brilavan.tj.dnstatistics.constants.DNConstant;
import com.brilavan.tj.dnstatistics.data.VariableData;
import com.brilavan.tj.dnstatistics.db.DNSQLManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class DNDataUtils {
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static DNDataUtils instance;
    /**
     * Filled by trackCustomParameter and historyCustomParameterToMap; values are whatever
     * JSONObject.get returned, so they may be String, Number, Boolean or nested JSON objects.
     */
    public HashMap<String, Object> gameCustomKVMap = new HashMap();
    /**
     * Replaced as a whole by setCommonFields and merged into by historyCommonParameterToMap.
     */
    public HashMap<String, Object> commonFieldMap = new HashMap();
    /**
     * Keys are the event name followed by the millisecond time of the call, so the same event
     * cached in different milliseconds keeps separate entries.
     */
    public HashMap<String, Map<String, Object>> cacheInitMap = new HashMap();

    /**
     * Private so the single instance from getInstance is the only one.
     */
    private DNDataUtils() {
    }

    //初始化前打点
    public void addEventsToMaps(String event, Map<String, Object> trackEventsMap) {
        try {
            // A null or empty event map is not cached, but the event name is still logged below.
            if (trackEventsMap != null && trackEventsMap.size() > 0) {
                if (cacheInitMap != null) {
                    long curTime = System.currentTimeMillis();
                    // Example: event "open" at time 1234 is stored under "open1234"; a second
                    // "open" in the same millisecond overwrites it.
                    cacheInitMap.put(event + curTime, trackEventsMap);
                    // The whole cache is serialized on every call, so the stored text always holds
                    // every cached event, not only the newest one.
                    JSONObject cacheJsonObject = new JSONObject(cacheInitMap);
                    MMKVUtils.putString(StringDecoder.decode(182, new byte[]{}), cacheJsonObject.toString());
                }
            }
            LogUtil.i(StringDecoder.decode(15, new byte[]{}), StringCipher.decode(104, new byte[]{}) + event);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //获取初始化前保存
    public void cacheInitBeforeEventsToMap() {
        try {
            // An empty default means nothing is restored when no text has been stored.
            String cacheInitInfo = MMKVUtils.getString(StringCipher.decode(30, new byte[]{}), "");
            if (!TextUtils.isEmpty(cacheInitInfo)) {
                LogUtil.i(StringCipher.decode(154, KeyBytes.derive(new byte[]{})), StringCipher.decode(132, KeyBytes.derive(new byte[]{})) + cacheInitInfo);
                JSONObject zfbJsonObject = new JSONObject(cacheInitInfo);
                Map<String, Object> cacheValuemap;
                Iterator<String> it = zfbJsonObject.keys();
                while (it.hasNext()) {
                    String zfb_key = it.next();
                    // Each value is turned back into text and parsed into a fresh map; a value
                    // that is not a JSON object yields an empty map, because parseJsonToMap
                    // swallows its own parse error.
                    cacheValuemap = parseJsonToMap(zfbJsonObject.get(zfb_key).toString());
                    if (cacheInitMap != null) {
                        // Restored entries overwrite in-memory entries with the same key and leave
                        // the others in place.
                        cacheInitMap.put(zfb_key, cacheValuemap);
                    }
                }
            }
        } catch (Throwable e) {
            // A malformed top-level string fails in the JSONObject constructor, so nothing is
            // restored; entries put before a later failure stay.
            e.printStackTrace();
            LogUtil.i(StringCipher.decode(236, KeyBytes.derive(new byte[]{})), StringCipher.decode(229, new byte[]{}) + e);
        }
    }

    /**
     * Replaces all common fields with the given map and persists them; a null or empty map leaves
     * the existing fields untouched.
     */
    public void setCommonFields(Map<String, Object> fieldmap) {
        try {
            if (fieldmap != null && fieldmap.size() > 0) {
                LogUtil.i(StringCipher.decode(2, new byte[]{}), StringDecoder.decode(252, new byte[]{}) + fieldmap);
                if (commonFieldMap != null) {
                    // Clearing first makes this a replacement, so keys missing from the new map
                    // are dropped.
                    commonFieldMap.clear();
                    commonFieldMap.putAll(fieldmap);
                    saveCommonFields();
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.i(StringDecoder.decode(1, new byte[]{}), StringCipher.decode(180, new byte[]{}) + e);
        }
    }

    /**
     * eventName and trackMap must be non-null, since equals and keySet are called on them. Known
     * names get a non-empty report_event and are sent as derived events; any other name is
     * forwarded unchanged at the end.
     */
    public void trackAdEevents(String eventName, HashMap<String, String> trackMap) {
        String report_event = "";
        HashMap<String, Object> newMap = new HashMap();
        if (eventName.equals(StringCipher.decode(214, new byte[]{}))) {
            report_event = StringCipher.decode(130, new byte[]{});
        } else if (eventName.equals(StringDecoder.decode(254, new byte[]{}))) {
            report_event = StringDecoder.decode(34, new byte[]{});
        } else if (eventName.equals(StringCipher.decode(173, new byte[]{}))) {
            report_event = StringDecoder.decode(22, new byte[]{});
        } else if (eventName.equals(StringCipher.decode(207, new byte[]{}))) {
            report_event = StringDecoder.decode(102, new byte[]{});
        } else if (eventName.equals(StringCipher.decode(241, new byte[]{}))) {
            report_event = StringDecoder.decode(195, new byte[]{});
        } else if (eventName.equals(StringCipher.decode(103, new byte[]{}))) {
            report_event = StringCipher.decode(186, new byte[]{});
        }

        // Builds newMap as a copy of trackMap that skips one key and turns some numeric strings
        // into Integer.
        Set<String> set = trackMap.keySet();
        for (String key : set) {
            if (StringCipher.decode(251, new byte[]{}).equals(key)) {
                continue;
            }
            String value = trackMap.get(key);
            // Only keys containing the given substring are converted. Example: "12" becomes
            // Integer 12, while "12a" or "99999999999" throw NumberFormatException and are kept as
            // the original string.
            if (key.contains(StringCipher.decode(167, new byte[]{})) && !TextUtils.isEmpty(value)) {
                try {
                    int intValue = Integer.valueOf(value);
                    newMap.put(key, intValue);
                } catch (Exception e) {
                    newMap.put(key, value);
                }
            } else {
                newMap.put(key, value);
            }
        }
        // Derived events are sent only for recognised names; the two branches below are
        // independent, so one call can send both.
        if (report_event.length() > 0) {
            // For these three names an extra event is built from a prefix, the trackMap value of
            // one key, a separator and report_event; if that key is absent, string concatenation
            // inserts "null".
            if (eventName.equals(StringDecoder.decode(133, new byte[]{})) ||
                    eventName.equals(StringCipher.decode(63, new byte[]{})) ||
                    eventName.equals(StringCipher.decode(22, new byte[]{}))) {
                String keyValue = trackMap.get(StringCipher.decode(195, new byte[]{}));
                String prefixed_event_name = StringDecoder.decode(205, new byte[]{}) + keyValue + StringCipher.decode(220, new byte[]{}) + report_event;
                DNLogicManager.getInstance().trackEvents(prefixed_event_name, newMap);
            }
            String extraValue = trackMap.get(StringDecoder.decode(224, new byte[]{}));
            // A second, linked event is sent only when report_event contains the given substring.
            if (report_event.contains(StringDecoder.decode(225, new byte[]{}))) {
                String eventSuffix = StringCipher.decode(218, new byte[]{});
                // eventBuff starts with a prefix and a trackMap value; the two TextUtil calls then
                // take eventSuffix and report_event, and the string returned by the second call is
                // the event name sent.
                StringBuilder eventBuff = new StringBuilder();
                eventBuff.append(StringDecoder.decode(67, new byte[]{}));
                eventBuff.append(trackMap.get(StringDecoder.decode(4, new byte[]{})));
                app.text.TextUtil.appendDecodedText(158, new byte[]{-63}, eventBuff, eventSuffix);
                String linked_event_name = app.text.TextUtil.appendDecodedText(75, new byte[]{20}, eventBuff, report_event);
                DNLogicManager.getInstance().trackEvents(linked_event_name, newMap);
            }
        } else {
            // Unrecognised names go out under their own name with the converted map.
            DNLogicManager.getInstance().trackEvents(eventName, newMap);
        }
    }


    //格式：map = {\"key1\":\"value1\",\"key2\":\"value2\",\"key3\":\"value3\"}
    public void trackCustomParameter(String map) {
        LogUtil.i(StringDecoder.decode(207, new byte[]{}), StringCipher.decode(76, new byte[]{}) + map);
        try {
            // Keys in the JSON overwrite same-named entries in gameCustomKVMap; other existing
            // entries are kept.
            if (!TextUtils.isEmpty(map)) {
                JSONObject jsonObject = new JSONObject(map);
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    Object origin_value = jsonObject.get(key);
                    gameCustomKVMap.put(key, origin_value);
                    LogUtil.i(StringDecoder.decode(43, new byte[]{}), StringCipher.decode(220, new byte[]{}) + key + StringDecoder.decode(55, new byte[]{}) + origin_value);
                }
            }
            // Runs even for empty input, but saveCustomParameter writes nothing while the map is
            // empty.
            saveCustomParameter();
        } catch (Throwable e) {
            // Invalid JSON fails in the constructor before any key is merged.
            e.printStackTrace();
            LogUtil.i(StringDecoder.decode(164, new byte[]{}), StringDecoder.decode(113, new byte[]{}) + e);
        }

    }


    public int getGap() {
        // Falls back to 60 when no value is stored.
        return MMKVUtils.getInt(StringCipher.decode(121, new byte[]{}), 60);
    }

    public int getMount() {
        // Falls back to 30 when no value is stored.
        return MMKVUtils.getInt(StringDecoder.decode(153, new byte[]{}), 30);
    }

    public String getBD_URL() {
        String bd_url = MMKVUtils.getString(StringCipher.decode(224, new byte[]{}), "");
        // A stored URL takes precedence; the fallback from Utils.getHostUrl is not written back to
        // MMKV.
        if (TextUtils.isEmpty(bd_url)) {
            bd_url = Utils.getHostUrl(StringDecoder.decode(16, new byte[]{}), StringCipher.decode(70, new byte[]{}));

        }
        return bd_url;
    }


    public String getBD_IP_URL() {
        String bd_url = MMKVUtils.getString(StringDecoder.decode(230, new byte[]{}), "");
        // Falls back to the constant in DNConstant when nothing is stored.
        if (TextUtils.isEmpty(bd_url)) {
            bd_url = DNConstant.EVENT_REPORTL_IP_UR;
        }
        return bd_url;
    }


    /**
     * 获取内网IP地址
     */
    public String getLocalIpAddress(Context context) {
        try {
            //获取wifi服务
            WifiManager wifiManager = (WifiManager) context.getSystemService(StringCipher.decode(135, new byte[]{}));
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // The int keeps the first octet in its lowest byte. Example: 0x0100A8C0 gives 192,
            // 168, 0 and 1, joined by the three separator strings. The & 0xFF mask is needed
            // because >> keeps the sign bit, so a high octet such as 192 would otherwise come out
            // negative.
            int ipAddress = wifiInfo.getIpAddress();
            String ip = (ipAddress & 0xFF) +
                    StringDecoder.decode(95, new byte[]{}) +
                    ((ipAddress >> 8) & 0xFF) +
                    StringCipher.decode(115, new byte[]{}) +
                    ((ipAddress >> 16) & 0xFF) +
                    StringCipher.decode(195, new byte[]{}) +
                    (ipAddress >> 24 & 0xFF);
            return ip;
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(StringDecoder.decode(169, new byte[]{}), StringCipher.decode(33, new byte[]{}) + e);
        }
        return "";
    }


    /**
     * Lazily creates the shared instance on first use.
     */
    public static DNDataUtils getInstance() {
        if (instance == null) {
            instance = new DNDataUtils();
        }
        return instance;
    }

    public void saveCustomParameter() {
        // An empty map writes nothing, so previously stored text stays in MMKV.
        if (gameCustomKVMap != null && gameCustomKVMap.size() > 0) {
            JSONObject jsonCustomObject = new JSONObject(gameCustomKVMap);
            MMKVUtils.putString(StringCipher.decode(247, new byte[]{}), jsonCustomObject.toString());
        }
    }

    public void saveCommonFields() {
        // An empty map writes nothing, so previously stored text stays in MMKV.
        if (commonFieldMap != null && commonFieldMap.size() > 0) {
            JSONObject jsonCustomObject = new JSONObject(commonFieldMap);
            MMKVUtils.putString(StringDecoder.decode(8, new byte[]{}), jsonCustomObject.toString());
        }
    }

    public boolean isSetBuyChannel() {
        // False when the flag has never been stored.
        boolean isBuy = MMKVUtils.getBoolean(StringCipher.decode(8, new byte[]{}), false);
        return isBuy;
    }

    public void saveInitTime() {
        VariableData.getInstance().initTime = System.currentTimeMillis();
    }

    /**
     * Moves each cached event entry from MMKV into DNSQLManager, then empties the stored text. If
     * an exception stops the loop partway, the clearing step is skipped and the stored text is
     * kept.
     */
    public void saveInitBeforeEventMap() {
        try {
            String dbCacheInfo = MMKVUtils.getString(StringCipher.decode(139, new byte[]{}), "");
            if (!TextUtils.isEmpty(dbCacheInfo)) {
                JSONObject dbJsonObject = new JSONObject(dbCacheInfo);
                Iterator<String> it = dbJsonObject.keys();
                while (it.hasNext()) {
                    String zfb_key = it.next();
                    Object value = dbJsonObject.get(zfb_key);
                    Map<String, Object> cacheValuemap = parseJsonToMap(value.toString());
                    // Appending "" turns a missing field into the text "null" rather than
                    // throwing.
                    String cacheKey = cacheValuemap.get(StringCipher.decode(34, KeyBytes.derive(new byte[]{}))) + "";
                    JSONObject jsonObject = new JSONObject(cacheValuemap);
                    DNSQLManager.getInstance().save(cacheKey, jsonObject.toString());
                }
                //将缓存的事件清空
                MMKVUtils.putString(StringCipher.decode(196, new byte[]{}), "");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges stored common fields into commonFieldMap without clearing it, so restored keys
     * overwrite same-named in-memory keys.
     */
    public void historyCommonParameterToMap() {
        try {
            String commonInfo = MMKVUtils.getString(StringCipher.decode(130, new byte[]{}), "");
            if (!TextUtils.isEmpty(commonInfo)) {
                LogUtil.i(StringCipher.decode(245, new byte[]{}), StringCipher.decode(38, new byte[]{}) + commonInfo);
                JSONObject commonObject = new JSONObject(commonInfo);
                Iterator<String> it = commonObject.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    Object origin_value = commonObject.get(key);
                    commonFieldMap.put(key, origin_value);
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.i(StringCipher.decode(181, new byte[]{}), StringCipher.decode(73, new byte[]{}) + e);
        }
    }

    /**
     * Merges stored custom values into gameCustomKVMap in the same way, overwriting same-named
     * keys.
     */
    public void historyCustomParameterToMap() {
        try {
            String customInfo = MMKVUtils.getString(StringDecoder.decode(32, new byte[]{}), "");
            if (!TextUtils.isEmpty(customInfo)) {
                LogUtil.i(StringCipher.decode(31, new byte[]{}), StringDecoder.decode(253, new byte[]{}) + customInfo);
                JSONObject gameCustomJsonObject = new JSONObject(customInfo);
                Iterator<String> it = gameCustomJsonObject.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    Object origin_value = gameCustomJsonObject.get(key);
                    gameCustomKVMap.put(key, origin_value);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.i(StringDecoder.decode(0, new byte[]{}), StringCipher.decode(88, new byte[]{}) + e);
        }
    }

    /**
     * The asset name is MD5Util.encrypt of the project id; its bytes are gunzipped, read as text
     * in the platform default charset, and passed to AESUtils.decrypt with eventName as the second
     * argument. Returns an empty string when the asset is absent or any step throws, including a
     * null result from unGZip.
     */
    public String getWhiteListJson(String eventName) {
        String prjid = MD5Util.encrypt(Utils.get_prjid());
        String json = "";
        try {
            byte[] data = getAssetsFileData(prjid, CoreManager.getInstance().getContext());
            if (data != null) {
                byte[] unzipdata = unGZip(data);
                String str = new String(unzipdata);
                json = AESUtils.decrypt(str, eventName);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.i(StringDecoder.decode(182, new byte[]{}), StringDecoder.decode(205, new byte[]{}) + e);
        }
        return json;
    }


    /**
     * Returns null when FileUtils reports the asset missing; the buffer is sized from available()
     * and filled by one read.
     */
    public byte[] getAssetsFileData(String filename, Context ctx) {
        byte[] buffer = null;
        InputStream inputStream;
        if (FileUtils.isAssetsFileExists(filename, ctx)) {
            try {
                AssetManager am = ctx.getAssets();
                inputStream = am.open(filename);
                int length = inputStream.available();
                buffer = new byte[length];
                inputStream.read(buffer);
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return buffer;
    }

    /**
     * Inflates in 1024-byte chunks until read returns -1. Returns null on any failure; the finally
     * block closes all three streams and only logs errors from closing them.
     */
    public static byte[] unGZip(byte[] data) {
        byte[] b = null;
        ByteArrayInputStream bis = null;
        ByteArrayOutputStream out = null;
        GZIPInputStream gzip = null;
        try {
            bis = new ByteArrayInputStream(data);
            gzip = new GZIPInputStream(bis);
            byte[] buf = new byte[1024];
            int num = -1;
            out = new ByteArrayOutputStream();
            while ((num = gzip.read(buf, 0, buf.length)) != -1) {
                out.write(buf, 0, num);
            }
            b = out.toByteArray();
            out.flush();
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(StringDecoder.decode(161, new byte[]{}), StringCipher.decode(94, new byte[]{}) + e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (gzip != null) {
                    gzip.close();
                }
                if (bis != null) {
                    bis.close();
                }
            } catch (Throwable e1) {
                e1.printStackTrace();
                LogUtil.e(StringDecoder.decode(207, new byte[]{}), StringDecoder.decode(101, new byte[]{}) + e1);
            }

        }
        return b;
    }

    /**
     * Gzips the string's default-charset bytes and returns null on IOException; the initial
     * capacity is only a sizing hint for the growing buffer.
     */
    public byte[] encodeData(String data) {
        GZIPOutputStream out = null;
        byte[] bytes = null;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(data.getBytes().length);
        try {
            out = new GZIPOutputStream(outputStream);
            out.write(data.getBytes());
            // close must come before toByteArray, because closing writes the gzip trailer; reading
            // the buffer earlier would give an incomplete stream.
            out.close();
            bytes = outputStream.toByteArray();
            //Closing the stream does nothing so you can ignore this or even omit the 'close' method call
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bytes;

    }

    /**
     * Never returns null: bad or non-object input yields an empty map, since the JSONObject
     * constructor fails before any key is added.
     */
    private static HashMap parseJsonToMap(String data) {
        HashMap map = new HashMap();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                Object origin_value = jsonObject.get(key);
                map.put(key, origin_value);

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return map;

    }

    /**
     * synchronized so two calls on the shared instance cannot both read the same old count and
     * lose an increment. A missing key counts from 0. Example: absent key with value 3 stores and
     * returns 3; a later call with 2 returns 5.
     */
    public synchronized int increasing(String countKey, int value) {
        int count = MMKVUtils.getInt(countKey, 0);
        int newCount = count + value;
        MMKVUtils.putInt(countKey, newCount);
        return newCount;
    }

    public void reset(String countKey, int value) {
        // Overwrites the counter directly with no read of the old value.
        MMKVUtils.putInt(countKey, value);

    }

    public int getEnable() {
        // Defaults to 1 when nothing is stored.
        int enable = MMKVUtils.getInt(StringDecoder.decode(52, new byte[]{}), 1);
        return enable;
    }

    public String getLoginId() {
        // Empty string when no login id is stored.
        String loginId = MMKVUtils.getString(StringCipher.decode(140, new byte[]{}), "");
        return loginId;
    }

    public HashMap<String, Object> getFieldSupplementMap(String event, int current_game_num) {
        HashMap<String, Object> map = new HashMap<>();
        //初始化时间
        int initTime = (int) (DNTimeUtils.getInstance().getDate().getTime() - DNLogicManager.getInstance().initTime);
        if (initTime < 0) {
            initTime = 0;
        }
        map.put(StringDecoder.decode(247, new byte[]{}), initTime);
        // A zero count is replaced by whole seconds since DNReport.getStartTime(). Example: start
        // 100000 and now 145500 give 45.
        if (current_game_num == 0) {
            long now_time = DNTimeUtils.getInstance().getDate().getTime();
            long start = DNReport.getStartTime();
            current_game_num = (int) ((now_time - start) / 1000);
        }

        // Counts above 40 are capped: two keys get 40 plus a third entry. Otherwise the count is
        // stored under two keys, so 45 gives 40 and 25 gives 25.
        if (current_game_num > 40) {
            map.put(StringCipher.decode(63, new byte[]{}), 40);
            map.put(StringDecoder.decode(47, new byte[]{}), 40);
            map.put(StringCipher.decode(197, new byte[]{}), StringDecoder.decode(179, new byte[]{}));
        } else {
            map.put(StringDecoder.decode(231, new byte[]{}), current_game_num);
            map.put(StringDecoder.decode(71, new byte[]{}), current_game_num);
        }

        return map;

    }

    public String getUMid(Context context) {
        // A stored id is returned as is; otherwise UMConfigure is asked, and only a non-empty
        // answer is stored and returned.
        String umid = MMKVUtils.getString(StringCipher.decode(184, new byte[]{}), "");
        try {
            if (TextUtils.isEmpty(umid)) {
                umid = UMConfigure.getUmengZID(context);
                if (TextUtils.isEmpty(umid)) {
                    return "";
                }
                MMKVUtils.putString(StringDecoder.decode(113, new byte[]{}), umid);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return umid;
    }


    /**
     * Returns false when there is no ConnectivityManager or no active available network, and true
     * when the check itself throws.
     */
    public boolean isNetworkAvailable(Context mContext) {
        try {
            Context context = mContext.getApplicationContext();
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringCipher.decode(222, new byte[]{}));
            if (connectivityManager == null) {
                return false;
            } else {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                return networkInfo != null && networkInfo.isAvailable();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(StringCipher.decode(227, new byte[]{}), StringCipher.decode(89, new byte[]{}) + e);
        }
        return true;
    }

}
