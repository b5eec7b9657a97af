/*
 * Sends a code to a remote server and returns what the server says about it. Each request builds a
 * parameter map with the app id, project id, channel, a millisecond timestamp, the code and a
 * device id. map2sign then adds an MD5 signature to that map. The map is turned into JSON,
 * Base64-encoded and appended to a host URL for an HTTP GET. GetDhmInfo does this on a new thread
 * and reports to the static callback, which SetCdKeyCallBack must set before a response arrives.
 * use runs fetchDhmData through TaskManager and passes the resulting DhmData to a DhmCallback.
 */
package com.brilavan.core.kinetic.extensions;

import StringDecoderA.StringDecoder;

import android.text.TextUtils;

import com.brilavan.core.common.net.HttpClient;
import com.brilavan.core.common.net.HttpResponse;
import com.brilavan.core.common.task.TaskManager;
import com.brilavan.core.common.utils.Base64Util;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.MD5Util;
import com.brilavan.core.common.utils.MMKVUtils;
import com.brilavan.core.kinetic.common.param.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;


import org.json.JSONException;
import org.json.JSONObject;

public class CDKey {
    /**
     * Holds the result of fetchDhmData. message and price stay null unless the response body
     * contains them.
     */
    public static class DhmData {
        public String message;
        public String price;
        /**
         * This default is kept when the request fails, returns a status other than 200, returns an
         * empty body or lacks the state field.
         */
        public String state = StringDecoder.decode(147, new byte[] {});
    }

    public interface DhmCallback {
        void onFinish(DhmData data);
    }

    /**
     * cdkey fetch callback
     */
    public interface CdKeyCallback {
        void onResponse(String code, String backid, String message);
    }

    /**
     * cdkey callback
     */
    private static CdKeyCallback callback;


    /**
     * 设置cd-key回调
     */
    public static void SetCdKeyCallBack(CdKeyCallback cb) {
        // Only one callback is stored, so a later call replaces an earlier one for every pending
        // and future GetDhmInfo request.
        callback = cb;
    }

    /**
     * 获取cdkey对应信息
     */
    public static void GetDhmInfo(final String cdKey) {
        // An empty code sends nothing, so the callback never fires for it.
        if (cdKey.length() > 0) {
            // The network call runs off the caller's thread, and the callback is invoked on this
            // new thread rather than the caller's.
            new Thread() {
                public void run() {
                    try {
                        String urlHead = Utils.getHostUrl(ConfigKeys.StringDecoder.decode(244, new byte[]{}), ConfigKeys.StringDecoder.decode(138, new byte[]{}));
                        HashMap<String, String> vals = new HashMap<String, String>();
                        vals.put(StringDecoder.decode(176, new byte[]{}), Utils.get_appid());
                        vals.put(ConfigKeys.StringDecoder.decode(37, new byte[]{}), Utils.get_prjid());
                        vals.put(ConfigKeys.StringDecoder.decode(218, new byte[]{}), Utils.getChannel());
                        // The timestamp changes on each call, so the signature changes too even
                        // when the code is the same.
                        vals.put(ConfigKeys.StringDecoder.decode(21, new byte[]{}), String.valueOf(System.currentTimeMillis()));
                        vals.put(StringDecoder.decode(199, new byte[]{}), cdKey);

                        String deviceid = "";
                        String iType = "";
                        // A device id stored in MMKV takes precedence over Utils.get_deviceid().
                        // Each source is sent under its own key, so the server can tell which one
                        // was used.
                        String devid = MMKVUtils.getString(StringDecoder.decode(190, new byte[]{}), "");
                        if (!TextUtils.isEmpty(devid)) {
                            deviceid = devid;
                            iType = ConfigKeys.StringDecoder.decode(26, new byte[]{});
                        } else {
                            deviceid = Utils.get_deviceid();
                            iType = StringDecoder.decode(157, new byte[]{});
                        }
                        vals.put(iType, deviceid);

                        // Must run after every parameter is in vals, because the signature covers
                        // only the entries present at this point. It adds the signature entry into
                        // vals itself.
                        map2sign(vals);

                        // Copies an existing entry, uppercased, under a second key. This copy is
                        // added after signing, so it is not part of the signed string.
                        vals.put(ConfigKeys.StringDecoder.decode(95, new byte[]{}), vals.get(ConfigKeys.StringDecoder.decode(40, new byte[]{})).toUpperCase());

                        // The JSON is Base64-encoded and concatenated straight onto urlHead, so
                        // urlHead must already end where the payload belongs.
                        String content = map2jsonstr(vals);
                        LogUtil.e(ConfigKeys.StringDecoder.decode(14, new byte[]{}), ConfigKeys.StringDecoder.decode(104, new byte[]{}) + content);
                        content = Base64Util.encode(content);
                        LogUtil.e(StringDecoder.decode(201, new byte[]{}), ConfigKeys.StringDecoder.decode(37, new byte[]{}) + content);

                        String url = urlHead + content;
                        LogUtil.d(StringDecoder.decode(35, new byte[]{}), StringDecoder.decode(118, new byte[]{}) + url);
                        HttpClient client = new HttpClient();
                        HttpResponse response = client.get(url);
                        LogUtil.d(StringDecoder.decode(253, new byte[]{}), ConfigKeys.StringDecoder.decode(139, new byte[]{}) + response.toString());
                        // A non-200 status or an empty body ends the thread silently, and the
                        // callback is not called.
                        if (response.getCode() == 200) {
                            String sRet = response.getBody();
                            LogUtil.d(ConfigKeys.StringDecoder.decode(144, new byte[]{}), StringDecoder.decode(136, new byte[]{}) + sRet);
                            if (sRet.length() > 0) {
                                JSONObject obj = new JSONObject(sRet);
                                // These defaults are what the callback receives for any field the
                                // response body omits.
                                String szCode = ConfigKeys.StringDecoder.decode(114, new byte[]{});
                                String szBackId = StringDecoder.decode(158, new byte[]{});
                                String szMessage = ConfigKeys.StringDecoder.decode(235, new byte[]{});
                                if (obj.has(ConfigKeys.StringDecoder.decode(173, new byte[]{}))) {
                                    szCode = obj.getString(ConfigKeys.StringDecoder.decode(168, new byte[]{}));
                                }
                                if (obj.has(ConfigKeys.StringDecoder.decode(116, new byte[]{}))) {
                                    szBackId = obj.getString(ConfigKeys.StringDecoder.decode(107, new byte[]{}));
                                }
                                if (obj.has(ConfigKeys.StringDecoder.decode(180, new byte[]{}))) {
                                    szMessage = obj.getString(StringDecoder.decode(142, new byte[]{}));
                                }
                                callback.onResponse(szCode, szBackId, szMessage);
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed JSON body is only printed. The callback is not called in
                        // that case.
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    public static boolean isSupport() {
        // Unconditionally reports support. There is no runtime check.
        return true;
    }

    public static void use(String code, DhmCallback dhmCallback) {
        final String cdKey = code;
        final DhmCallback cb = dhmCallback;
        // The blocking fetch is handed to TaskManager's proxy runner instead of running on the
        // caller's thread.
        TaskManager.getInstance().runProxy(new Runnable() {
            @Override
            public void run() {
                DhmData data = null;
                try {
                    data = fetchDhmData(cdKey);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // onFinish is called in every case that reaches this line. data is null only when
                // parsing threw JSONException; otherwise it is a DhmData that may still hold its
                // defaults.
                cb.onFinish(data);
            }
        });
    }

    /**
     * Builds and signs the request the same way as GetDhmInfo, but blocks until the response is in
     * and returns it instead of using the static callback. A non-200 status or an empty body
     * returns the defaults, and an unparsable body throws JSONException.
     */
    static DhmData fetchDhmData(String code) throws JSONException {
        DhmData data = new DhmData();
        final String cdKey = code;
        String urlHead = Utils.getHostUrl(ConfigKeys.StringDecoder.decode(154, new byte[]{}), ConfigKeys.StringDecoder.decode(185, new byte[]{}));
        HashMap<String, String> vals = new HashMap<String, String>();
        vals.put(StringDecoder.decode(129, new byte[]{}), Utils.get_appid());
        vals.put(StringDecoder.decode(0, new byte[]{}), Utils.get_prjid());
        vals.put(StringDecoder.decode(218, new byte[]{}), Utils.getChannel());
        vals.put(ConfigKeys.StringDecoder.decode(101, new byte[]{}), String.valueOf(System.currentTimeMillis()));
        vals.put(ConfigKeys.StringDecoder.decode(83, new byte[]{}), cdKey);

        String deviceid = "";
        String iType = "";
        // The MMKV device id takes priority here too, and the key it is sent under depends on its
        // source.
        String devid = MMKVUtils.getString(StringDecoder.decode(136, new byte[]{}), "");
        if (!TextUtils.isEmpty(devid)) {
            deviceid = devid;
            iType = ConfigKeys.StringDecoder.decode(215, new byte[]{});
        } else {
            deviceid = Utils.get_deviceid();
            iType = StringDecoder.decode(29, new byte[]{});
        }
        vals.put(iType, deviceid);

        // Signing has to follow all the vals.put calls above and come before the uppercase copy
        // below, as in GetDhmInfo.
        map2sign(vals);

        vals.put(ConfigKeys.StringDecoder.decode(208, new byte[]{}), vals.get(ConfigKeys.StringDecoder.decode(220, new byte[]{})).toUpperCase());

        String content = map2jsonstr(vals);
        LogUtil.e(ConfigKeys.StringDecoder.decode(41, new byte[]{}), app.text.TextUtil.appendDecodedText(116, new byte[]{}, new StringBuilder(), content));
        content = Base64Util.encode(content);
        LogUtil.e(StringDecoder.decode(179, new byte[]{}), app.text.TextUtil.appendDecodedText(172, new byte[]{}, new StringBuilder(), content));

        String url = urlHead + content;

        LogUtil.d(ConfigKeys.StringDecoder.decode(16, new byte[]{}), app.text.TextUtil.appendDecodedText(146, new byte[]{}, new StringBuilder(), url));
        HttpClient client = new HttpClient();
        HttpResponse response = client.get(url);
        LogUtil.d(StringDecoder.decode(193, new byte[]{}), StringDecoder.decode(238, new byte[]{}) + response.toString());

        // Fields are copied only when present, so a partial response gives a DhmData with a mix of
        // server values and defaults.
        if (response.getCode() == 200) {
            String sRet = response.getBody();
            LogUtil.d(StringDecoder.decode(186, new byte[]{}), app.text.TextUtil.appendDecodedText(213, new byte[]{}, new StringBuilder(), sRet));
            if (sRet.length() > 0) {
                JSONObject obj = new JSONObject(sRet);
                if (obj.has(StringDecoder.decode(252, new byte[]{}))) {
                    data.price = obj.getString(ConfigKeys.StringDecoder.decode(169, new byte[]{}));
                }
                if (obj.has(ConfigKeys.StringDecoder.decode(255, new byte[]{}))) {
                    data.message = obj.getString(StringDecoder.decode(171, new byte[]{}));
                }
                if (obj.has(ConfigKeys.StringDecoder.decode(53, new byte[]{}))) {
                    data.state = obj.getString(ConfigKeys.StringDecoder.decode(51, new byte[]{}));
                }
            }
        }
        return data;
    }

    /**
     * Builds the string to sign from the map's entries in sorted key order, writing each as key,
     * separator, value, delimiter, then adds a fixed suffix and the app key. For example, {b="2",
     * a="1", c=""} gives "a" sep "1" delim "b" sep "2" delim, then the suffix and app key. The MD5
     * of that string is written back into the same map, so the caller's map is changed.
     */
    public static void map2sign(HashMap<String, String> map) {
        StringBuffer strBuf = new StringBuffer();
        // HashMap order is not defined, so the TreeMap copy sorts keys in natural String order.
        // That makes the same parameters always produce the same string.
        Map<String, String> mapSort = new TreeMap<String, String>(map);
        Iterator<Map.Entry<String, String>> it = mapSort.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            if (entry.getValue() != null) {
                // skip empty values and the sign entry itself
                if (entry.getValue().length() <= 0
                        || StringDecoder.decode(93, new byte[]{}).equals(entry.getKey())) {
                    // Null and empty values are left out of the signature, as is any signature
                    // entry already present. Re-signing a map therefore ignores its previous sign.
                    continue;
                }
                strBuf.append(entry.getKey()).append(StringDecoder.decode(40, new byte[]{})).append(entry.getValue()).append(StringDecoder.decode(167, new byte[]{}));
            }
        }
        strBuf.append(StringDecoder.decode(59, new byte[]{})).append(Utils.get_appkey());
        String curSign = MD5Util.MD5Encode(strBuf.toString());
        // Overwrites any earlier signature under the same key.
        map.put(StringDecoder.decode(93, new byte[]{}), curSign);
    }

    public static String map2jsonstr(Map<String, ?> map) {
        // Every entry becomes a JSON property. The signature was computed on the sorted string,
        // not on this JSON, so key order here does not affect it.
        JSONObject obj = new JSONObject(map);
        return obj.toString();
    }
}
