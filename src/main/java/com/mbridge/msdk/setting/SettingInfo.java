package com.mbridge.msdk.setting;

import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.tools.MBLogger;

import org.json.JSONObject;

import strings.StringDecoder;
import text.TextDecoder;

/**
 * Setting info.
 */
public class SettingInfo extends SettingConfig {
    public static SettingInfo fromJson(String json) {
        if (TextUtils.isEmpty(json))
            return null;
        try {
            return SettingConfig.parse(new JSONObject(json));
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                MBLogger.error(StringDecoder.decode(99, new byte[]{}), StringDecoder.decode(63, new byte[]{}), e);
            }
            return null;
        }
    }

    /**
     * Convert the current configuration to JSON string.
     */
    public String toJsonString() {
        String result = null;
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(25, new byte[]{}), this.getEventMode());
            json.put(StringDecoder.decode(164, new byte[]{}), this.getSessionLevel());
            json.put(StringDecoder.decode(171, new byte[]{}), this.isSoundEnabled());
            json.put(StringDecoder.decode(117, new byte[]{}), this.getCacheTimeMs());
            json.put(TextDecoder.decode(9, new byte[]{}), this.getRefreshTime());
            json.put(StringDecoder.decode(138, new byte[]{}), this.isDebugEnabled());
            json.put(StringDecoder.decode(87, new byte[]{}), this.isFastEnabled());
            json.put(TextDecoder.decode(117, new byte[]{}), this.getTtlSeconds());
            json.put(TextDecoder.decode(217, new byte[]{}), this.getOfflineLimit());
            json.put(StringDecoder.decode(199, new byte[]{}), this.getUserAgent());
            json.put(TextDecoder.decode(109, new byte[]{}), this.getCacheSize());
            json.put(TextDecoder.decode(152, new byte[]{}), this.getRequestInterval());
            json.put(TextDecoder.decode(86, new byte[]{}), this.getMaxRetry());
            json.put(TextDecoder.decode(74, new byte[]{}), this.getMaxLimit());
            json.put(TextDecoder.decode(187, new byte[]{}), this.getCacheLimit());
            json.put(StringDecoder.decode(175, new byte[]{}), this.getTagB());
            json.put(StringDecoder.decode(168, new byte[]{}), this.getPollInterval());
            json.put(TextDecoder.decode(183, new byte[]{}), this.isAutoLoad());
            json.put(StringDecoder.decode(192, new byte[]{}), this.getPageSize());
            json.put(StringDecoder.decode(71, new byte[]{}), this.getTimeoutSeconds());
            json.put(StringDecoder.decode(157, new byte[]{}), this.getGroupId());
            json.put(TextDecoder.decode(98, new byte[]{}), this.getNetworkMode());
            json.put(StringDecoder.decode(19, new byte[]{}), this.getUpdateTime());
            result = json.toString();
        } catch (Throwable e) {
            if (MBridgeConstans.DEBUG) {
                MBLogger.error(TextDecoder.decode(69, new byte[]{}), TextDecoder.decode(183, new byte[]{}), e);
            }
        }
        return result;
    }
}
