/*
 * Fallback for unmatched brands: the name is the raw Build.BRAND in its original case, not
 * lowercased, and the version is one property read through DeviceUtil.
 */
package com.brilavan.core.common.utils.device_info;

import android.os.Build;

import com.brilavan.core.common.utils.DeviceUtil;

import strings.StringDecoder;

//默认 其他厂商
public class DefInfo extends BaseDeviceChannelInfo{
    @Override
    public String getSystemName() {
        return Build.BRAND;
    }

    @Override
    public String getSystemVersion() {
        return DeviceUtil.getProperty(StringDecoder.decode(92, new byte[]{}));
    }
}
