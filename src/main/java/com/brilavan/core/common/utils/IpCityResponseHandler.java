/*
 * Handles the reply to the IP lookup sent by NetIpCityUtils.reqIpAndCity. It parses the JSON body
 * and saves ip, city and country into MMKV, where NetIpCityUtils' getters read stored values.
 */
package com.brilavan.core.common.utils;

import StringDecoderA.StringDecoder;

import android.text.TextUtils;

import com.brilavan.core.common.net.HttpClient;
import com.brilavan.core.common.net.HttpResponse;

import org.json.JSONObject;

final class IpCityResponseHandler implements HttpClient.HttpCallback {

    IpCityResponseHandler() {
    }

    @Override
    public final void onRequestFinish(HttpResponse httpResponse) {
        // An empty body is only logged, and any previously stored values are kept.
        String response = httpResponse.getBody();
        if (!TextUtils.isEmpty(response)) {
            try {
                // Parsing happens before any write, so a malformed body stores nothing. A field
                // missing from valid JSON makes optString return "", which overwrites the stored
                // value with an empty string.
                JSONObject jsonObject = new JSONObject(response);
                String city = jsonObject.optString(StringDecoder.decode(32, new byte[]{}));
                String ip = jsonObject.optString(StringDecoder.decode(18, new byte[]{}));
                String country = jsonObject.optString(StringDecoder.decode(108, new byte[]{}));
                MMKVUtils.putString(ConfigKeys.StringDecoder.decode(202, new byte[]{}), ip);
                MMKVUtils.putString(StringDecoder.decode(89, new byte[]{}), city);
                MMKVUtils.putString(ConfigKeys.StringDecoder.decode(33, new byte[]{}), country);
                LogUtil.e(NetIpCityUtils.TAG, StringDecoder.decode(32, new byte[]{}) + ip + ConfigKeys.StringDecoder.decode(123, new byte[]{}) + city + StringDecoder.decode(243, new byte[]{}) + country);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(NetIpCityUtils.TAG, ConfigKeys.StringDecoder.decode(172, new byte[]{}) + e.getMessage());
            }
            // Returning here keeps the empty-body log below from running after a handled response.
            return;
        }
        LogUtil.d(NetIpCityUtils.TAG, ConfigKeys.StringDecoder.decode(101, new byte[]{}));
    }
}
