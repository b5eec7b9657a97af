package com.mbridge.msdk.foundation.tools;

import android.content.Context;

// Stand-in for the bundled ad SDK's DeviceUtils class (missing from the first commit): only the
// members its callers use.
public class DeviceUtils {
    private static int networkType;
    private static Object screenWidth;
    private static Object screenHeight;
    private static String timeZone;
    private static String androidId;
    private static int languageCode;
    private static int count;
    private static Object memorySize;
    private static Object deviceModel;
    private static int packageEnabledState;
    private static String systemLanguage;
    private static String screenDpi;
    private static String cpuAbi;
    private static String model;
    private static String brand;
    private static String userAgent;

    public static int getNetworkType() {
        return networkType;
    }

    public static Object getNetworkTypeName(Context p0) {
        return null;
    }

    public static Object getScreenWidth() {
        return screenWidth;
    }

    public static Object getScreenHeight() {
        return screenHeight;
    }

    public static String getTimeZone() {
        return timeZone;
    }

    public static String getAndroidId() {
        return androidId;
    }

    public static String getUserAgent(Context p0) {
        return null;
    }

    public static String formatUserAgent(String p0, Context p1) {
        return null;
    }

    public static int getLanguageCode() {
        return languageCode;
    }

    public static int getCount() {
        return count;
    }

    public static Object getMemorySize() {
        return memorySize;
    }

    public static Object getDeviceModel() {
        return deviceModel;
    }

    public static int getNetworkType(Context p0) {
        return 0;
    }

    public static Object getNetworkName(Context p0, int p1) {
        return null;
    }

    public static void init(Context p0) {
    }

    public static void setPackageEnabledState(int p0) {
        DeviceUtils.packageEnabledState = p0;
    }

    public static void initDeviceInfo(Context p0) {
    }

    public static void updateDeviceInfo(Context p0) {
    }

    public static String getSystemLanguage() {
        return systemLanguage;
    }

    public static String getScreenDpi() {
        return screenDpi;
    }

    public static String getCpuAbi() {
        return cpuAbi;
    }

    public static Object getDeviceInfo(Context p0) {
        return null;
    }

    public static String getAppVersionName(Context p0) {
        return null;
    }

    public static String getAppVersionCode(Context p0) {
        return null;
    }

    public static Object getOrientation(Object p0) {
        return null;
    }

    public static String getPhoneModel(Context p0) {
        return null;
    }

    public static String getPhoneFactory(Context p0) {
        return null;
    }

    public static Object getNetOperatorCode(Context p0) {
        return null;
    }

    public static int getConnectionType(Context p0) {
        return 0;
    }

    public static String getCarrierName(Context p0, int p1) {
        return null;
    }

    public static String getAppName(Context p0) {
        return null;
    }

    public static String getDisplayWidth(Context p0) {
        return null;
    }

    public static String getDisplayHeight(Context p0) {
        return null;
    }

    public static String getPackageName(Context p0) {
        return null;
    }

    public static String getModel() {
        return model;
    }

    public static String getBrand() {
        return brand;
    }

    public static String getLanguage(Context p0) {
        return null;
    }

    public static String getNetworkTypeName(Context p0, int p1) {
        return null;
    }

    public static String getUserAgent() {
        return userAgent;
    }

    public static int getScreenWidth(Context p0) {
        return 0;
    }

    public static int getScreenHeight(Context p0) {
        return 0;
    }
}
