package com.mbridge.msdk.setting;

// Stand-in for the bundled ad SDK's SettingRequester (missing from the first commit): the settings request,
// which SettingLoader carries out.
public class SettingRequester extends SettingLoader {
}
