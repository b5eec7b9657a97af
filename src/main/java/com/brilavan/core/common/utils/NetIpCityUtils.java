/*
 * Serves the device's ip, city and country from MMKV and starts a lookup when the checked value is
 * not stored yet.
 */
package com.brilavan.core.common.utils;

import StringDecoderA.StringDecoder;

import android.text.TextUtils;

import com.brilavan.core.common.net.HttpClientManager;

import java.util.Locale;

public class NetIpCityUtils {

    public static String TAG = "NetIpCityUtils";
    private static NetIpCityUtils instance = null;

    /** 获取城市 */
    public String getCity() {
        return MMKVUtils.getString(StringDecoder.decode(74, new byte[]{}), "");
    }

    public static NetIpCityUtils getInstance() {
        // Created lazily on the first call.
        if (instance == null) {
            instance = new NetIpCityUtils();
        }
        return instance;
    }

    /** 获取当前ip所在地国家 */
    public String getCountry() {
        String country = MMKVUtils.getString(ConfigKeys.StringDecoder.decode(86, new byte[]{}), "");
        if (TextUtils.isEmpty(country)) {
            // With nothing stored, the device locale's country is returned instead.
            country = Locale.getDefault().getCountry();
        }
        return country;
    }

    /** 获取ip */
    public String getIp() {
        return MMKVUtils.getString(StringDecoder.decode(210, new byte[]{}), "");
    }

    /** 获取ip和city */
    public void reqIpAndCity() {
        //已有缓存值则不再请求
        String cached = MMKVUtils.getString(ConfigKeys.StringDecoder.decode(203, new byte[]{}), "");
        // Any stored value under this key skips the request, so the lookup runs only until a reply
        // has stored something there.
        if (!TextUtils.isEmpty(cached)) {
            return;
        }
        //没有值则发送请求去服务端获取ip和city
        HttpClientManager.getInstance().getDataAsync(ConfigKeys.StringDecoder.decode(28, KeyPool.ByteStringDecoder.decode(new byte[]{})), null, new IpCityResponseHandler(), ConfigKeys.StringDecoder.decode(77, KeyPool.ByteStringDecoder.decode(new byte[]{})));
    }
}
