/*
 * Reports the system name and the version as two separate properties read through DeviceUtil, each
 * named by a decoded key, with no fallback or post-processing.
 */
package com.brilavan.core.common.utils.device_info;

import com.brilavan.core.common.utils.DeviceUtil;

import strings.StringDecoder;
import text.TextDecoder;

public class HonorInfo extends BaseDeviceChannelInfo {

    /**
     * 返回系统名称
     */
    @Override
    public String getSystemName() {
        return DeviceUtil.getProperty(StringDecoder.decode(244, new byte[]{}));
    }

    /**
     * 返回系统版本
     */
    @Override
    public String getSystemVersion() {
        return DeviceUtil.getProperty(TextDecoder.decode(60, new byte[]{}));
    }
}
