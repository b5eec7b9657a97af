package com.mbridge.msdk.system;

import java.util.Map;

// Stand-in for the bundled ad SDK's system settings holder (missing from the first commit): the
// map of settings the SDK was started with; null until the SDK's start sets it.
public class SystemSettings {
    public static volatile Map<String, String> map;
}
