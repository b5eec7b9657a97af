/*
 * Reads app identifiers from the app's meta-data through CommonUtils.getMetaData. Each getter
 * first tries a direct key, then a key built by getFullMetaKey2. Two of the three getters then
 * fall back to a built-in default string. Keys are decoded on every call and no state is kept
 * between calls.
 */
package com.brilavan.core.common.utils;

import ConfigKeys.StringDecoder;

import app.message.MessageUtil;

import codec.KeyDecoder;

import android.content.Context;
import android.text.TextUtils;

public class AppInfoUtil {
    // Prefixes a meta-data key with the SDK key prefix.
    public static String getFullMetaKey2(String key) {
        return MessageUtil.appendTwo(new StringBuilder(), StringConfig.meta_sdk_b2, key);
    }

    /**
     * Three-step lookup: the direct key, then the prefixed key, then a decoded default, each used
     * only when the previous result is empty.
     */
    public static String get_appid(Context context) {
        String str = StringDecoder.decode(24, new byte[]{});
        String str2 = CommonUtils.getMetaData(context, str);

        if(TextUtils.isEmpty(str2)){
            str2 = CommonUtils.getMetaData(context, getFullMetaKey2(KeyDecoder.decode(167, new byte[]{})));
        }

        if(TextUtils.isEmpty(str2)){
            str2 = StringDecoder.decode(133, new byte[]{});
        }

         return str2;
    }

    /**
     * Unlike the other two getters there is no default step, so the result is whatever getMetaData
     * gave for the prefixed key when both lookups come back empty.
     */
    public static String get_appkey(Context context) {
        String str = KeyDecoder.decode(207, new byte[]{});
        String str2 = CommonUtils.getMetaData(context, str);

        if(TextUtils.isEmpty(str2)){
            str2 = CommonUtils.getMetaData(context, getFullMetaKey2(KeyDecoder.decode(89, new byte[]{})));
        }
        return str2;
    }

    public static String get_prjid(Context context) {
        String str = KeyDecoder.decode(252, new byte[]{});
        String str2 = CommonUtils.getMetaData(context, str);

        if(TextUtils.isEmpty(str2)){
            str2 = CommonUtils.getMetaData(context, getFullMetaKey2(KeyDecoder.decode(89, new byte[]{})));
        }

        if(TextUtils.isEmpty(str2)){
            str2 = StringDecoder.decode(136, new byte[]{});
        }
        return str2;
    }
}
