/*
 * Builds the system name from one property, and the version from another property with a sentinel
 * fallback, then strips a decoded substring from the version.
 */
package com.brilavan.core.common.utils.device_info;

import android.text.TextUtils;

import com.brilavan.core.common.utils.DeviceUtil;

import strings.StringDecoder;
import text.TextDecoder;

//小米
public class XiaomiInfo extends BaseDeviceChannelInfo {
    /**
     * 返回系统名称
     */
    @Override
    public String getSystemName() {
        String namePrefix = TextDecoder.decode(56, new byte[]{});
        String fallbackPrefix = StringDecoder.decode(91, new byte[]{});
        String fallbackKey = StringDecoder.decode(238, new byte[]{});
        String property = DeviceUtil.getProperty(StringDecoder.decode(135, new byte[]{}));
        StringBuilder builder;
        // When the property equals the decoded sentinel, the name becomes fallbackPrefix, a
        // decoded separator and the property under fallbackKey; otherwise namePrefix is combined
        // with the first property through appendDecodedText.
        if (TextUtils.equals(TextDecoder.decode(172, new byte[]{}), property)) {
            builder = android.support.v4.media.a_2.i(fallbackPrefix);
            builder.append(StringDecoder.decode(112, new byte[]{}));
            builder.append(DeviceUtil.getProperty(fallbackKey));
        } else {
            builder = android.support.v4.media.a_2.i(namePrefix);
            app.text.TextUtil.appendDecodedText(103, new byte[]{}, builder, property);
        }
        String os_version = builder.toString();
        return os_version;
    }

    /**
     * 返回系统版本
     */
    @Override
    public String getSystemVersion() {
        String os_version;
        os_version = DeviceUtil.getProperty(StringDecoder.decode(132, new byte[]{}));
        if (TextUtils.equals(TextDecoder.decode(146, new byte[]{}), os_version)) {
            os_version = DeviceUtil.getProperty(StringDecoder.decode(4, new byte[]{}));
        }
        // String.replace removes every literal occurrence of the decoded text, not just a leading
        // one.
        return os_version.replace(TextDecoder.decode(59, new byte[]{}), "");
    }
}
