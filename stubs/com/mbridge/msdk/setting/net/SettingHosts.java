package com.mbridge.msdk.setting.net;

// Stand-in for the bundled ad SDK's SettingHosts class (missing from the first commit): only the
// members its callers use. The SDK's default hosts are hidden data: they start empty.
public class SettingHosts {
    public static String REPORT_HOST = "";
    public static String SETTING_HOST = "";
}
