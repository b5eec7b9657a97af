/*
 * Derives the version by removing a prefix-based string from one property, then picks the system
 * name from that version's leading number.
 */
package com.brilavan.core.common.utils.device_info;

import com.brilavan.core.common.utils.DeviceUtil;

import strings.StringDecoder;
import text.TextDecoder;

//华为
public class HuaweiInfo extends BaseDeviceChannelInfo{

    /**
     * 返回系统名称
     */
    @Override
    public String getSystemName() {
        try {
            // split takes a regular expression; if the first piece parses to 6, the first decoded
            // name is returned, while 5 or lower gives the second.
            int prefix = Integer.parseInt(getSystemVersion().split(StringDecoder.decode(181, new byte[]{}))[0]);
            return prefix > 5 ? StringDecoder.decode(234, new byte[]{}) : TextDecoder.decode(30, new byte[]{});
        }catch (Exception e){
            e.printStackTrace();
        }
        return StringDecoder.decode(110, new byte[]{});
    }

    /**
     * 返回系统版本
     */
    @Override
    public String getSystemVersion() {
        String prefix = DeviceUtil.getProperty(TextDecoder.decode(95, new byte[]{}));
        // 去掉版本号前缀
        return DeviceUtil.getProperty(StringDecoder.decode(187, new byte[]{}))
                .replace(android.support.v4.media.a_2.i(prefix).append(TextDecoder.decode(157, new byte[]{})).toString(), "");
    }
}
