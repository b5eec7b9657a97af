/*
 * Keeps two static package-name sets, stored as HashMap keys with empty values, and fills them
 * from MMKV and from two asynchronous HTTP config requests. Each request URL is built from a host
 * URL plus the app id, channel and project id. The file also provides random integers scaled from
 * a given notice value and a converter from a JSON object to a map. Both request methods return at
 * once and the maps are filled later, when the callbacks run, so a reader may see them empty or
 * partly filled.
 */
package com.brilavan.ad.util;

import StringDecoderA.StringDecoder;

import android.text.TextUtils;

import com.brilavan.core.common.net.HttpClient;
import com.brilavan.core.common.net.HttpClientManager;
import com.brilavan.core.common.net.HttpResponse;
import com.brilavan.core.common.utils.AESUtils;
import com.brilavan.core.common.utils.HostUtils;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.MMKVUtils;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.core.kinetic.common.param.Utils;

import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {
    /**
     * Package names are the keys and each value written here is an empty string, so the map works
     * as a set and duplicate names collapse into one key.
     */
    public static HashMap<String, String> selfPackageName = new HashMap<>();
    public static HashMap<String, String> x5PackageName = new HashMap<>();

    static void addSelfPackages(String newPackageName) {
        putSelfPackageNames(newPackageName);
    }

    /**
     * Splits the input on a separator and records each piece. Null or empty input adds nothing.
     */
    private static void putSelfPackageNames(String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            String[] packageNameList = jsonStr.split(ConfigKeys.StringDecoder.decode(160, new byte[]{-116}));
            if (packageNameList != null && packageNameList.length > 0) {
                for (String name : packageNameList) {
                    selfPackageName.put(name, "");
                }
            }
        }
    }

    /**
     * Draws from 120% up to, but not including, 150% of winNotice. For 100 this is getNum(120,
     * 150), giving 120 to 149. When both truncated bounds are equal, as for 1 (1 and 1), or the
     * input is negative, the result is 0.
     */
    public static int getLossNotice(int winNotice) {
        return getNum((int) (winNotice * 1.20), (int) (winNotice * 1.50));
    }

    /**
     * Returns a uniform int in [min, max), or 0 when max is not greater than min. A new Random is
     * built on each call. If max - min overflows int, nextInt gets a negative bound and throws
     * IllegalArgumentException.
     */
    public static int getNum(int min, int max) {
        if (max > min) {
            Random random = new Random();
            return random.nextInt(max - min) + min;
        } else {
            return 0;
        }
    }

    /**
     * Draws from 85% up to, but not including, 99% of winNotice. For 100 this is getNum(85, 99),
     * giving 85 to 98. For 1 both bounds truncate to 0, so the result is 0.
     */
    public static int getSecondWinNotice(int winNotice) {
        return getNum((int) (winNotice * 0.85), (int) (winNotice * 0.99));
    }

    /**
     * Loads the names cached in MMKV first, so the set has entries before the network replies. It
     * then requests the remote list, whose response goes to PackageConfigCallback.
     */
    public static void getSelfPackage() {
        String packages = MMKVUtils.getString(StringDecoder.decode(68, new byte[]{}), "");
        if (!TextUtils.isEmpty(packages)) {
            try {
                putSelfPackageNames(packages);
            } catch (Exception e) {

            }
        }
        Utils.getChannel();
        StringDecoder.decode(242, new byte[]{});
        String serverUrl = HostUtils.getHostUrl(CoreManager.getInstance().getApplication(), false, StringDecoder.decode(86, new byte[]{}), StringDecoder.decode(73, new byte[]{}));
        // The three values go in a fixed order: app id, channel, then project id, each after its
        // own decoded prefix. A further decoded suffix is appended on the next line.
        String queryString = ConfigKeys.StringDecoder.decode(194, new byte[]{}) + Utils.get_appid() + StringDecoder.decode(32, new byte[]{}) + Utils.getChannel() + ConfigKeys.StringDecoder.decode(86, new byte[]{}) + Utils.get_prjid();
        queryString = queryString + StringDecoder.decode(167, new byte[]{});
        String requestUrl = serverUrl + ConfigKeys.StringDecoder.decode(176, new byte[]{}) + queryString;
        HttpClientManager.getInstance().getDataAsync(requestUrl, null, new PackageConfigCallback(), "");
    }

    public static void requestX5PackageConfig() {
        String serverUrl = HostUtils.getHostUrl(CoreManager.getInstance().getApplication(), false, ConfigKeys.StringDecoder.decode(155, new byte[]{}), StringDecoder.decode(135, new byte[]{}));
        String queryString = ConfigKeys.StringDecoder.decode(237, new byte[]{}) + Utils.get_appid() + ConfigKeys.StringDecoder.decode(243, new byte[]{}) + Utils.getChannel() + ConfigKeys.StringDecoder.decode(244, new byte[]{}) + Utils.get_prjid();
        String requestUrl = serverUrl + ConfigKeys.StringDecoder.decode(97, new byte[]{}) + queryString;
        LogUtil.d(StringDecoder.decode(155, new byte[]{}), ConfigKeys.StringDecoder.decode(171, new byte[]{}) + requestUrl);
        // Expects a JSON object with one field that holds an encrypted, separator-joined list. The
        // list is decrypted with AESUtils, cached in MMKV and split into x5PackageName.
        HttpClientManager.getInstance().getDataAsync(requestUrl, null, new HttpClient.HttpCallback() {
            @Override
            public void onRequestFinish(HttpResponse response) {
                // A null body skips all handling and leaves x5PackageName unchanged.
                if (response.getBody() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.getBody());
                        String config = jsonObject.optString(ConfigKeys.StringDecoder.decode(44, new byte[]{72, 41, 93, 60}));

                        // The inner catch stops a decryption failure before anything is cached or
                        // added. In both catch blocks the exception is only printed.
                        try {
                            LogUtil.d(ConfigKeys.StringDecoder.decode(120, new byte[]{}), StringDecoder.decode(145, new byte[]{}) + config);
                            // The decrypted text is written to MMKV before the emptiness check, so
                            // empty text still replaces the cached value. Only non-empty text is
                            // split into names.
                            config = AESUtils.decrypt(config, "");
                            MMKVUtils.putString(StringDecoder.decode(224, new byte[]{}), config);
                            LogUtil.d(StringDecoder.decode(234, new byte[]{}), StringDecoder.decode(58, new byte[]{}) + config);
                            if (!TextUtils.isEmpty(config)) {
                                String[] packageNameList = config.split(StringDecoder.decode(181, new byte[]{}));
                                if (packageNameList != null && packageNameList.length > 0) {
                                    for (String name : packageNameList) {
                                        x5PackageName.put(name, "");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "");
    }

    /**
     * Copies each top-level key of a JSON object into the map. Null or empty input gives an empty
     * map, never null. A JSONException stops the loop, and the entries copied so far are still
     * returned.
     */
    public static HashMap<String, String> string2Map(String str) {
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            if (!TextUtils.isEmpty(str)) {
                JSONObject jsonObject = new JSONObject(str);
                JSONArray keyArray = jsonObject.names();
                for (int i = 0; keyArray != null && i < keyArray.length(); i++) {
                    map.put(keyArray.getString(i), jsonObject.getString(keyArray.getString(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
