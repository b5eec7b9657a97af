/*
 * Returns a fixed decoded name, and a version read from one property, or from a second property
 * when the first equals a decoded sentinel.
 */
package com.brilavan.core.common.utils.device_info;

import android.text.TextUtils;

import com.brilavan.core.common.utils.DeviceUtil;

import strings.StringDecoder;
import text.TextDecoder;

//Oppo
public class OppoInfo extends BaseDeviceChannelInfo{

    /**
     * 返回系统名称
     */
    @Override
    public String getSystemName() {
        return StringDecoder.decode(190, new byte[]{});
    }

    /**
     * 返回系统版本
     */
    @Override
    public String getSystemVersion() {
        String os_version;
        os_version = DeviceUtil.getProperty(TextDecoder.decode(139, new byte[]{}));
        if (TextUtils.equals(StringDecoder.decode(20, new byte[]{}), os_version)){
            os_version = DeviceUtil.getProperty(StringDecoder.decode(216, new byte[]{}));
        }
        // substring(1) drops the first character, so "X12" becomes "12"; an empty value throws
        // StringIndexOutOfBoundsException.
        String fullVersion = os_version.substring(1);
        return fullVersion; // 返回系统版本
    }
}
