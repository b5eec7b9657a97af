package com.mbridge.msdk.foundation.tools;

import android.os.Build;

// Stand-in for the bundled ad SDK's SystemInfoUtils (missing from the first commit): the device and
// user facts the SDK restores and sends. The SDK's own version strings are part of its hidden data,
// so they are empty here.
public class SystemInfoUtils {
    private static volatile String deviceInfo = "";
    private static volatile String splashFlag = "";
    private static volatile String h5Info = "";
    private static volatile String extraInfo = "";
    private static volatile String userId = "";
    private static volatile int orientation;

    public static String getDeviceInfo() { return deviceInfo; }
    public static void setDeviceInfo(String info) { deviceInfo = info == null ? "" : info; }
    public static String getSplashFlag() { return splashFlag; }
    public static String getH5Info() { return h5Info; }
    public static String getExtraInfo() { return extraInfo; }
    public static void setExtraInfo(String info) { extraInfo = info == null ? "" : info; }
    public static String getUserId() { return userId; }
    public static void setUserId(String id) { userId = id == null ? "" : id; }
    public static void clearUserId() { userId = ""; }
    public static int getOrientation() { return orientation; }
    public static void setOrientation(int value) { orientation = value; }
    public static String getSystemInfo() { return getSystemDescription(); }
    public static String getCpuArch() { return DeviceUtils.getCpuAbi(); }
    public static String getSdkVersionCode() { return ""; }
    public static String getSdkVersion() { return ""; }
    public static String getSystemIdentifier() { return Build.FINGERPRINT == null ? "" : Build.FINGERPRINT; }
    public static String getSystemDescription() { return "Android " + Build.VERSION.RELEASE; }
    public static String getBuildId() { return Build.ID; }
    public static String getHardware() { return Build.HARDWARE; }
    public static String getProperty() { return Build.TAGS == null ? "" : Build.TAGS; }
    public static String getSdkChannel() { return com.mbridge.msdk.foundation.controller.SdkController.getInstance().getChannel(); }
    /** The SDK's kind as a number; the SDK's own value is hidden data, so the Android API level stands in. */
    public static int getSdkType() { return Build.VERSION.SDK_INT; }
    /** The zone's offset from UTC in milliseconds, as text. */
    public static String getTimeDiff() { return String.valueOf(java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis())); }
}
