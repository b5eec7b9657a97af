/*
 * Collects string parameters and file entries for a request in insertion order and renders them as
 * a URL-encoded query string or as a JSON object. addParam keeps out empty keys and null values.
 * Putting the same key again replaces its value but keeps its first position, as LinkedHashMap
 * does. The public static fields are shared by every instance, and none of the methods here reads
 * them.
 */
package com.mbridge.msdk.foundation.same.net.wrapper;

import android.text.TextUtils;

import cipher.StringCipher;
import codec.StringCodec;

import com.mbridge.msdk.foundation.same.net.model.FileInfo;
import com.mbridge.msdk.foundation.tools.LogUtil2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestParams extends e_2 {
    public static String androidId = "";
    public static String coppaKey = "coppa";
    public static String gaid = "";
    public static String imei = "";
    public static String oaid = "";
    public static String packageName = "";
    public static String sdkVersion = "";
    public static String userAgent = "";
    private static final String TAG = StringCodec.decode(52, new byte[0]);
    private Map<String, FileInfo> files = new LinkedHashMap();
    private Map<String, String> params = new LinkedHashMap();

    /**
     * A null value is logged and dropped, while an empty key is dropped without a log, so neither
     * kind of entry ever reaches params.
     */
    public void addParam(String key, String value) {
        if (value == null) {
            LogUtil2.logError(TAG, StringCipher.decode(174, new byte[0]));
        }
        if (!TextUtils.isEmpty(key) && value != null) {
            this.params.put(key, value);
        }
    }

    public void add(String key, String value) {
        addParam(key, value);
    }

    /**
     * Joins only params, not files: each key and value is URL-encoded with a separator between
     * them. Because a key is never empty, the builder is non-empty after the first pair, so with
     * two entries exactly one '&' is written, before the second.
     */
    public String buildQueryString() {
        StringBuilder bodyBuilder = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : this.params.entrySet()) {
                if (bodyBuilder.length() > 0) {
                    bodyBuilder.append('&');
                }
                bodyBuilder.append(URLEncoder.encode(entry.getKey(), StringCipher.decode(105, new byte[0])));
                bodyBuilder.append(StringCipher.decode(145, new byte[0]));
                bodyBuilder.append(URLEncoder.encode(entry.getValue(), StringCipher.decode(30, new byte[0])));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bodyBuilder.toString();
    }

    /**
     * Keys and values are stored in their URL-encoded form, not as raw text. Each file entry
     * becomes a fixed prefix plus the file's name. Files are added after params, so a file whose
     * encoded key matches a param key overwrites it.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : this.params.entrySet()) {
                jsonObject.put(URLEncoder.encode(entry.getKey(), StringCodec.decode(22, new byte[0])), URLEncoder.encode(entry.getValue(), StringCipher.decode(193, new byte[0])));
            }
            for (Map.Entry<String, FileInfo> e : this.files.entrySet()) {
                String tmp = StringCipher.decode(114, new byte[0]) + e.getValue().getFile().getName();
                jsonObject.put(URLEncoder.encode(e.getKey(), StringCodec.decode(90, new byte[0])), URLEncoder.encode(tmp, StringCodec.decode(148, new byte[0])));
            }
        } catch (JSONException e2) {
            LogUtil2.logError(TAG, e2.getMessage());
        } catch (UnsupportedEncodingException e3) {
        }
        return jsonObject;
    }

    /**
     * Works like buildQueryString but writes '=' between each key and value and appends the file
     * entries after the params. For example, param a=1 plus one file under key f gives "a=1&f="
     * followed by the encoded prefix and file name.
     */
    @Override
    public String toString() {
        StringBuilder bodyBuilder = new StringBuilder(28);
        try {
            for (Map.Entry<String, String> entry : this.params.entrySet()) {
                if (bodyBuilder.length() > 0) {
                    bodyBuilder.append('&');
                }
                bodyBuilder.append(URLEncoder.encode(entry.getKey(), StringCodec.decode(86, new byte[0])));
                bodyBuilder.append('=');
                bodyBuilder.append(URLEncoder.encode(entry.getValue(), StringCodec.decode(17, new byte[0])));
            }
            for (Map.Entry<String, FileInfo> entry2 : this.files.entrySet()) {
                if (bodyBuilder.length() > 0) {
                    bodyBuilder.append('&');
                }
                bodyBuilder.append(URLEncoder.encode(entry2.getKey(), StringCodec.decode(2, new byte[0])));
                bodyBuilder.append('=');
                bodyBuilder.append(URLEncoder.encode(StringCipher.decode(127, new byte[0]) + entry2.getValue().getFile().getName(), StringCipher.decode(151, new byte[0])));
            }
        } catch (UnsupportedEncodingException e) {
            LogUtil2.logError(TAG, e.getMessage());
        }
        return bodyBuilder.toString();
    }

    /**
     * Returns the live map itself, so any change a caller makes alters what is later sent.
     */
    public Map<String, String> getParams() {
        return this.params;
    }

    /**
     * Clears the key from both maps at once; removing a key that is absent changes nothing.
     */
    public void removeParam(String key) {
        this.params.remove(key);
        this.files.remove(key);
    }
}
