/*
 * Picks one implementation per device by matching the lowercased Build.BRAND against decoded
 * constants, and callers then ask that object for the system name and version. Checks run top to
 * bottom and the first match wins, so a brand that matches no branch gets DefInfo.
 */
package com.brilavan.core.common.utils.device_info;

import android.os.Build;
import android.text.TextUtils;

import strings.StringDecoder;
import text.TextDecoder;

public abstract class BaseDeviceChannelInfo {
    /**
     * 返回系统名称
     */
    public abstract String getSystemName();

    /**
     * 返回系统版本
     */
    public abstract String getSystemVersion();

    /**
     * Builds a new object on every call; nothing is cached between calls.
     */
    public static BaseDeviceChannelInfo getChannelInfo() {
        BaseDeviceChannelInfo baseDeviceChannelInfo;
        String manufacturer = Build.BRAND;
        // Lowercasing happens before any comparison, so a decoded constant can only match if it is
        // itself lowercase.
        manufacturer = manufacturer.toLowerCase();
        if (TextUtils.equals(manufacturer, StringDecoder.decode(106, new byte[]{}))) {
            baseDeviceChannelInfo = new HuaweiInfo();
        } else if (TextUtils.equals(manufacturer, StringDecoder.decode(200, new byte[]{}))
                || TextUtils.equals(manufacturer, TextDecoder.decode(27, new byte[]{}))) {
            baseDeviceChannelInfo = new XiaomiInfo();
        } else if (TextUtils.equals(manufacturer, StringDecoder.decode(224, new byte[]{}))
                || TextUtils.equals(manufacturer, TextDecoder.decode(9, new byte[]{}))) {
            baseDeviceChannelInfo = new VivoInfo();
        } else if (TextUtils.equals(manufacturer, StringDecoder.decode(201, new byte[]{}))
                || TextUtils.equals(manufacturer, StringDecoder.decode(151, new byte[]{}))
                || TextUtils.equals(manufacturer, StringDecoder.decode(63, new byte[]{}))) {
            baseDeviceChannelInfo = new OppoInfo();
        } else if (TextUtils.equals(manufacturer, StringDecoder.decode(96, new byte[]{}))) {
            baseDeviceChannelInfo = new HonorInfo();
        } else {
            // Any brand not matched above, including an empty one, falls back to this default.
            baseDeviceChannelInfo = new DefInfo();
        }
        return baseDeviceChannelInfo;
    }
}
