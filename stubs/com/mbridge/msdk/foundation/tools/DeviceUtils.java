package com.mbridge.msdk.foundation.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.SignalStrength;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

import com.mbridge.msdk.foundation.controller.SdkController;

import java.io.File;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

// Stand-in for the bundled ad SDK's DeviceUtils (missing from the first commit): device, screen,
// network and app facts read from the system for the SDK's context. Network types: 0 none,
// 1 mobile, 9 wifi (ConnectivityManager's own type numbers).
public class DeviceUtils {
    private static volatile int packageEnabledState;
    private static volatile String userAgent = "";

    private static Context ctx(Context context) {
        return context != null ? context : SdkController.getInstance().getContext();
    }

    private static DisplayMetrics metrics(Context context) {
        Context c = ctx(context);
        return c == null ? new DisplayMetrics() : c.getResources().getDisplayMetrics();
    }

    private static NetworkInfo network(Context context) {
        Context c = ctx(context);
        if (c == null) return null;
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static void init(Context context) {
        initDeviceInfo(context);
    }

    public static void initDeviceInfo(Context context) {
        updateDeviceInfo(context);
    }

    public static void updateDeviceInfo(Context context) {
        userAgent = System.getProperty("http.agent", "");
    }

    public static void setPackageEnabledState(int state) { packageEnabledState = state; }

    public static int getNetworkType() { return getNetworkType(null); }

    public static int getNetworkType(Context context) {
        NetworkInfo info = network(context);
        return info == null || !info.isConnected() ? 0 : info.getType() == ConnectivityManager.TYPE_WIFI ? 9 : 1;
    }

    public static int getConnectionType(Context context) { return getNetworkType(context); }

    public static String getNetworkTypeName(Context context) {
        NetworkInfo info = network(context);
        return info == null ? "" : String.valueOf(info.getTypeName());
    }

    public static String getNetworkTypeName(Context context, int type) {
        return type == 0 ? "" : getNetworkTypeName(context);
    }

    public static String getNetworkName(Context context, int type) { return getNetworkTypeName(context, type); }

    private static TelephonyManager telephony(Context context) {
        Context c = ctx(context);
        return c == null ? null : (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getNetOperatorCode(Context context) {
        TelephonyManager tm = telephony(context);
        String code = tm == null ? null : tm.getNetworkOperator();
        return code == null ? "" : code;
    }

    public static String getCarrierName(Context context, int networkType) {
        TelephonyManager tm = telephony(context);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static int getScreenWidth() { return metrics(null).widthPixels; }
    public static int getScreenHeight() { return metrics(null).heightPixels; }
    public static int getScreenWidth(Context context) { return metrics(context).widthPixels; }
    public static int getScreenHeight(Context context) { return metrics(context).heightPixels; }
    public static String getDisplayWidth(Context context) { return String.valueOf(metrics(context).widthPixels); }
    public static String getDisplayHeight(Context context) { return String.valueOf(metrics(context).heightPixels); }
    public static String getScreenDpi() { return String.valueOf(metrics(null).densityDpi); }

    public static int getOrientation(Context context) {
        Context c = ctx(context);
        return c == null ? Configuration.ORIENTATION_UNDEFINED : c.getResources().getConfiguration().orientation;
    }

    public static String getTimeZone() { return TimeZone.getDefault().getID(); }

    public static String getAndroidId() {
        Context c = ctx(null);
        if (c == null) return "";
        String id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getAndroidId(Context context) { return getAndroidId(); }

    public static String getUserAgent() { return userAgent; }
    public static String getUserAgent(Context context) { return userAgent; }

    public static String formatUserAgent(String agent, Context context) {
        return agent == null ? "" : agent.replace('\n', ' ').trim();
    }

    public static String getSystemLanguage() { return Locale.getDefault().getLanguage(); }
    public static String getLanguage(Context context) { return Locale.getDefault().toString(); }

    /** A number for the system language: its hash, 0 when there is none. */
    public static int getLanguageCode() { return getSystemLanguage().hashCode(); }

    public static int getCount() { return Runtime.getRuntime().availableProcessors(); }

    public static long getMemorySize() { return Runtime.getRuntime().maxMemory(); }

    public static String getCpuAbi() { return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : ""; }
    public static String getModel() { return Build.MODEL; }
    public static String getBrand() { return Build.BRAND; }
    public static String getDeviceModel() { return Build.MODEL; }
    public static String getPhoneModel(Context context) { return Build.MODEL; }
    public static String getPhoneFactory(Context context) { return Build.MANUFACTURER; }

    public static JSONObject getDeviceInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            info.put("model", Build.MODEL);
            info.put("brand", Build.BRAND);
            info.put("os_version", Build.VERSION.RELEASE);
            info.put("package_state", packageEnabledState);
        } catch (Exception ignored) {
        }
        return info;
    }

    public static String getPackageName(Context context) {
        Context c = ctx(context);
        return c == null ? "" : c.getPackageName();
    }

    private static PackageInfo packageInfo(Context context) {
        Context c = ctx(context);
        try {
            return c == null ? null : c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName(Context context) { return getAppVersionName(context); }
    public static String getVersionCode(Context context) { return getAppVersionCode(context); }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    public static String getAppName(Context context) {
        Context c = ctx(context);
        if (c == null) return "";
        ApplicationInfo app = c.getApplicationInfo();
        CharSequence label = app == null ? null : c.getPackageManager().getApplicationLabel(app);
        return label == null ? "" : label.toString();
    }

    // Further device facts, under the names the request builders and reports call them by.

    public static int s(Context context) { return getNetworkType(context); }
    public static String getLanguage() { return getSystemLanguage(); }
    public static String getAppVersionName() { return getAppVersionName(null); }
    public static int getApiLevel(Context context) { return Build.VERSION.SDK_INT; }
    public static String getBoardName() { return Build.BOARD; }
    public static String getManufacturer() { return Build.MANUFACTURER; }
    public static String getManufacturerName(Context context) { return Build.MANUFACTURER; }
    public static String getBrandName(Context context) { return Build.BRAND; }
    public static String getModelName(Context context) { return Build.MODEL; }
    public static String getDeviceName(Context context) { return Build.DEVICE; }
    public static String getBuildInfo() { return Build.DISPLAY; }
    public static String getOsBuild(Context context) { return Build.DISPLAY; }
    public static String getPriceId() { return Build.ID; }
    public static String getKernelVersion() { return System.getProperty("os.version", ""); }
    public static String getDeviceId() { return getAndroidId(); }
    public static String getDeviceParam() { return Build.MODEL; }
    public static String getPackageVersion(Context context) { return getAppVersionCode(context); }
    public static int getCurrentState() { return getNetworkType(null); }
    public static int getDeviceState(Context context) { return getNetworkType(context); }
    public static String getNetwork() { return getNetworkTypeName(null); }
    public static String getMainSignal() { return getNetworkTypeName(null); }
    public static String getConnectionInfo(Context context) { return getNetworkTypeName(context); }
    public static String getNetworkDetail(Context context, int type) { return getNetworkTypeName(context, type); }
    public static String getOperator(Context context) { return getNetOperatorCode(context); }

    /** Time the device booted (epoch milliseconds), as text. */
    public static String getBootTime() {
        return String.valueOf(System.currentTimeMillis() - SystemClock.elapsedRealtime());
    }

    public static String getCpuInfo() {
        return String.join(",", Build.SUPPORTED_ABIS) + ";" + Runtime.getRuntime().availableProcessors();
    }

    /** 1 on an emulator (build fingerprint/hardware say so), else 0. */
    public static int getDeviceFlag() {
        String fp = String.valueOf(Build.FINGERPRINT);
        String hw = String.valueOf(Build.HARDWARE);
        return fp.startsWith("generic") || fp.contains("emulator") || hw.contains("goldfish")
                || hw.contains("ranchu") || fp.contains("robolectric") ? 1 : 0;
    }

    public static String getSimulatorFlag() { return String.valueOf(getDeviceFlag()); }
    public static String getSimulatorSource(Context context, int networkType) { return Build.HARDWARE; }

    private static ActivityManager activityManager(Context context) {
        Context c = ctx(context);
        return c == null ? null : (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /** The app's memory class (MB), 0 when unknown: a rough device level. */
    public static int getDeviceLevel(Context context) {
        ActivityManager am = activityManager(context);
        return am == null ? 0 : am.getMemoryClass();
    }

    public static String getLowDevice(Context context) {
        ActivityManager am = activityManager(context);
        return am != null && am.isLowRamDevice() ? "1" : "0";
    }

    /** Total memory of the device in bytes, as text ("" when unknown). */
    public static String getMemoryInfo() {
        ActivityManager am = activityManager(null);
        if (am == null) return "";
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return String.valueOf(info.totalMem);
    }

    /** 1 while this process is in the foreground, else 0. */
    public static int getFrontState(Context context) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ? 1 : 0;
    }

    /** 1 when the current activity is in multi-window mode, else 0. */
    public static String getMwmValue() {
        Context c = SdkController.getInstance().getActivityContext();
        return c instanceof Activity && ((Activity) c).isInMultiWindowMode() ? "1" : "0";
    }

    /** 1 when the device has a gravity sensor, else 0. */
    public static String getGravity() {
        Context c = ctx(null);
        android.hardware.SensorManager sm = c == null ? null
                : (android.hardware.SensorManager) c.getSystemService(Context.SENSOR_SERVICE);
        return sm != null && sm.getDefaultSensor(android.hardware.Sensor.TYPE_GRAVITY) != null ? "1" : "0";
    }

    /** The display rotation in degrees (0, 90, 180, 270). */
    public static int getOrientationDegree(Context context) {
        Context c = ctx(context);
        WindowManager wm = c == null ? null : (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null || wm.getDefaultDisplay() == null) return 0;
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: return 90;
            case Surface.ROTATION_180: return 180;
            case Surface.ROTATION_270: return 270;
            default: return 0;
        }
    }

    public static int getPixDensity(Context context, int orientationDegree) { return metrics(context).densityDpi; }

    public static String getScreenInfo(Context context) {
        return getScreenWidth(context) + "x" + getScreenHeight(context);
    }

    /** Size in bytes of the app's installed package, as text ("" when unknown). */
    public static String getZipInfo(Context context) {
        Context c = ctx(context);
        if (c == null || c.getApplicationInfo() == null || c.getApplicationInfo().sourceDir == null) return "";
        return String.valueOf(new File(c.getApplicationInfo().sourceDir).length());
    }

    public static String getTimeZoneName() { return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT); }

    /** The zone's offset from UTC in minutes, as text. */
    public static String getTimeZoneOffset() {
        return String.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000);
    }

    public static String getTimeZoneOffset(Context context) { return getTimeZoneOffset(); }

    public static String getCountryCode(Context context) {
        TelephonyManager tm = telephony(context);
        String iso = tm == null ? null : tm.getNetworkCountryIso();
        return iso == null || iso.length() == 0 ? Locale.getDefault().getCountry() : iso;
    }

    public static String getSimOperator(Context context) {
        TelephonyManager tm = telephony(context);
        String op = tm == null ? null : tm.getSimOperator();
        return op == null ? "" : op;
    }

    /** The mobile network subtype (TelephonyManager.NETWORK_TYPE_*), 0 when not on mobile data. */
    public static int getNetworkCode(Context context) {
        NetworkInfo info = network(context);
        return info == null || info.getType() != ConnectivityManager.TYPE_MOBILE ? 0 : info.getSubtype();
    }

    /** The cell signal level (0-4), -1 when unknown or not on mobile data. */
    public static int getSignalStrength(Context context, int networkCode) {
        TelephonyManager tm = telephony(context);
        if (networkCode == 0 || tm == null) return -1;
        try {
            SignalStrength strength = tm.getSignalStrength();
            return strength == null ? -1 : strength.getLevel();
        } catch (SecurityException e) {
            return -1;
        }
    }

    /** The advertising id needs Google Play services, which the SDK's stand-ins do not have: none. */
    public static String getGaId(Context context) { return ""; }
    public static String getGaIdExtra(Context context) { return ""; }

    private static WifiInfo wifi(Context context) {
        Context c = ctx(context);
        try {
            WifiManager wm = c == null ? null : (WifiManager) c.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wm == null ? null : wm.getConnectionInfo();
        } catch (SecurityException e) {
            return null;
        }
    }

    /** The Wi-Fi signal (RSSI, dBm) as text, "" when not known. */
    public static String getWifiSignalHead(Context context) {
        WifiInfo info = wifi(context);
        return info == null ? "" : String.valueOf(info.getRssi());
    }

    /** The Wi-Fi link speed (Mbps) as text, "" when not known. */
    public static String getWifiSignalTail(Context context) {
        WifiInfo info = wifi(context);
        return info == null ? "" : String.valueOf(info.getLinkSpeed());
    }

    /** The user agent up to its first space (the product part). */
    public static String getUserAgentPrefix(Context context) {
        String ua = getUserAgent(context);
        int i = ua.indexOf(' ');
        return i < 0 ? ua : ua.substring(0, i);
    }

    /** The user agent after its first space. */
    public static String getUserAgentSuffix(Context context) {
        String ua = getUserAgent(context);
        int i = ua.indexOf(' ');
        return i < 0 ? "" : ua.substring(i + 1);
    }

    /** Facts that change while the app runs: orientation and network type. */
    public static JSONObject getDeviceStatus(Context context) {
        JSONObject status = new JSONObject();
        try {
            status.put("orientation", getOrientation(context));
            status.put("network_type", getNetworkType(context));
        } catch (Exception ignored) {
        }
        return status;
    }

    /** The hardware facts that the basic device info leaves out. */
    public static JSONObject getDeviceExtra(Context context) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("manufacturer", Build.MANUFACTURER);
            extra.put("device", Build.DEVICE);
            extra.put("hardware", Build.HARDWARE);
            extra.put("board", Build.BOARD);
        } catch (Exception ignored) {
        }
        return extra;
    }
}
