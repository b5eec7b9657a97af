package com.mbridge.msdk.foundation.tools;

import android.content.Context;
import android.util.DisplayMetrics;

import org.json.JSONObject;

// Stand-in for the bundled ad SDK's device info helper under the name DeviceInfo (missing from the
// first commit): the device values of DeviceUtils as the request parameters carry them (text), plus
// the screen and carrier values.
public class DeviceInfo {
    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public JSONObject getInfo() {
        return DeviceUtils.getDeviceInfo(context);
    }

    public static String getUserAgent(Context context) { return DeviceUtils.getUserAgent(context); }
    public static String getNetworkType(Context context) { return String.valueOf(DeviceUtils.getNetworkType(context)); }
    public static String getConnectionType(Context context) { return String.valueOf(DeviceUtils.getConnectionType(context)); }
    public static String getBrand() { return DeviceUtils.getBrand(); }
    public static int getOrientation(Context context) { return DeviceUtils.getOrientation(context); }
    public static String getModel() { return DeviceUtils.getModel(); }
    public static String getLanguage(Context context) { return DeviceUtils.getLanguage(context); }
    public static String getCarrierName(Context context, int carrierCode) { return DeviceUtils.getCarrierName(context, carrierCode); }

    private static DisplayMetrics display(Context context) {
        Context c = context != null ? context : com.mbridge.msdk.foundation.controller.SdkController.getInstance().getContext();
        return c == null ? new DisplayMetrics() : c.getResources().getDisplayMetrics();
    }

    public static float getScreenDensity(Context context) { return display(context).density; }
    public static int getDensityDpi(Context context) { return display(context).densityDpi; }
    public static String getScreenResolution(Context context) { return String.valueOf(display(context).widthPixels); }
    public static String getDisplayMetric(Context context) { return String.valueOf(display(context).heightPixels); }
    public static String getScreenSize() { return DeviceUtils.getScreenWidth() + "x" + DeviceUtils.getScreenHeight(); }
    public static String getTimeZone(Context context) { return DeviceUtils.getTimeZone(); }
    public static String getSdkVersionName() { return SystemInfoUtils.getSdkVersion(); }

    /** The carrier code (MCC and MNC) as a number, 0 when unknown. */
    public static int getCarrierCode(Context context) {
        try {
            return Integer.parseInt(DeviceUtils.getNetOperatorCode(context));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
