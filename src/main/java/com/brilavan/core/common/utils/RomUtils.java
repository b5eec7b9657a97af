/*
 * Wraps the system name and version that the device channel reader reports. Each call asks
 * BaseDeviceChannelInfo.getChannelInfo() again, and nothing is cached here.
 */
package com.brilavan.core.common.utils;

import com.brilavan.core.common.utils.device_info.BaseDeviceChannelInfo;

/** The vendor system (ROM) name and version, from the device_info readers. */
public class RomUtils {

    /**
     * Holds only the version string, which getRomInfo supplies.
     */
    public static class RomInfo {
        private final String version;

        RomInfo(String version) {
            this.version = version;
        }

        public String getVersion() {
            return version;
        }
    }

    public static String getRomOs() {
        return BaseDeviceChannelInfo.getChannelInfo().getSystemName();
    }

    public static RomInfo getRomInfo() {
        return new RomInfo(BaseDeviceChannelInfo.getChannelInfo().getSystemVersion());
    }
}
