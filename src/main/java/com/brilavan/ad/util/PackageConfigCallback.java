/*
 * Handles the response to the package config request. It reads one string field from the JSON
 * body, saves it in MMKV, and passes it to CommonUtils.addSelfPackages.
 */
package com.brilavan.ad.util;

import StringDecoderA.StringDecoder;

import com.brilavan.core.common.net.HttpClient;
import com.brilavan.core.common.net.HttpResponse;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.MMKVUtils;

import org.json.JSONObject;

// 自家包名配置的应答：存入 MMKV（getSelfPackage 下次启动读的键）并加入 selfPackageName
final class PackageConfigCallback implements HttpClient.HttpCallback {
    @Override
    public void onRequestFinish(HttpResponse response) {
        // Only a null body stops here; an empty or non-JSON body makes JSONObject throw, which is
        // caught and logged. A missing field makes optString return "", and that empty string is
        // then stored and passed on.
        if (response.getBody() == null) {
            return;
        }
        try {
            String config = new JSONObject(response.getBody()).optString(ConfigKeys.StringDecoder.decode(44, new byte[]{72, 41, 93, 60}));
            // Storing comes before addSelfPackages, so the value is already saved if that call
            // throws.
            MMKVUtils.putString(StringDecoder.decode(68, new byte[]{}), config);
            CommonUtils.addSelfPackages(config);
        } catch (Exception e) {
            LogUtil.e("CommonUtils", "package config: " + e);
        }
    }
}
