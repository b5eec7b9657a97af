/*
 * Returns a fixed decoded name, and a version from one property that is replaced by a second
 * property only when it equals a decoded sentinel.
 */
package com.brilavan.core.common.utils.device_info;

import android.text.TextUtils;

import com.brilavan.core.common.utils.DeviceUtil;

import strings.StringDecoder;
import text.TextDecoder;

//Vivo
public class VivoInfo extends BaseDeviceChannelInfo{

    /**
     * 返回系统名称
     */
    @Override
    public String getSystemName() {
        return TextDecoder.decode(95, new byte[]{});
    }

    /**
     * 返回系统版本
     */
    @Override
    public String getSystemVersion() {
        String systemVersion;
        systemVersion = DeviceUtil.getProperty(StringDecoder.decode(229, new byte[]{}));
        if (TextUtils.equals(StringDecoder.decode(206, new byte[]{}), systemVersion)) {
            systemVersion = DeviceUtil.getProperty(StringDecoder.decode(129, new byte[]{}));
        }
        // Unlike OppoInfo, the value is returned unchanged, with no character dropped.
        return systemVersion;
    }
}
