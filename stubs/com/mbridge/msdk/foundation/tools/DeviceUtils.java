package com.mbridge.msdk.foundation.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.mbridge.msdk.foundation.controller.SdkController;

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
}
