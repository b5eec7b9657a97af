/*
 * Every lookup goes through CoreManager's context at call time, so before init the guarded getters
 * return "" or 0. The string parameters are kept in MMKV under the utils_ prefix, and the
 * buy-channel keys share their names with CoreManager.setBuyChannel. Device ids derive from the
 * Android ID and an install UUID. Identifiers the platform hides come back as "".
 */
package com.brilavan.core.kinetic.common.param;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.brilavan.core.common.utils.CommonUtils;
import com.brilavan.core.common.utils.HostUtils;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.MD5Util;
import com.brilavan.core.common.utils.MMKVUtils;
import com.brilavan.core.common.utils.StringConfig;
import com.brilavan.core.kinetic.api.CoreManager;

import java.util.Locale;
import java.util.UUID;

/**
 * The app's and the device's identifiers and the SDK's stored parameters. Ids come from the
 * manifest meta-data; attribution values from CoreManager; debug-panel values are kept in MMKV.
 */
public class Utils {
    private static final String TAG = "Utils";
    /**
     * The same text that CoreManager.setBuyChannel writes under, so the two must change together.
     */
    static final String KEY_BUY_CHANNEL = "utils_buy_channel";
    static final String KEY_BUY_CHANNEL2 = "utils_buy_channel2";
    /**
     * get and set add this prefix, so set("uuid", …) writes the MMKV key utils_uuid. The
     * buy-channel constants already include it and are read directly.
     */
    private static final String PREFIX = "utils_";

    /**
     * Read on every call; it is null before CoreManager.init.
     */
    private static Context ctx() {
        return CoreManager.getInstance().getContext();
    }

    private static String get(String key) {
        return MMKVUtils.getString(PREFIX + key, "");
    }

    private static void set(String key, String value) {
        // A null is stored as "", so get cannot tell an unset key from one set to null.
        MMKVUtils.putString(PREFIX + key, value == null ? "" : value);
    }

    private static String meta(String key) {
        return CommonUtils.getMetaData(ctx(), key);
    }

    /**
     * Any failure, including a null context before init, is logged and gives null, which the
     * version getters turn into "".
     */
    private static PackageInfo packageInfo() {
        try {
            return ctx().getPackageManager().getPackageInfo(ctx().getPackageName(), 0);
        } catch (Exception e) {
            LogUtil.e(TAG, "packageInfo: " + e.getMessage());
            return null;
        }
    }

    /** The own server's URL for a method and path (overseas host for the Google build). */
    public static String getHostUrl(String meth, String path) {
        return HostUtils.getHostUrl(ctx(), CoreManager.getInstance().isGoogle(), meth, path);
    }

    public static String get_appid() {
        return meta("appid");
    }

    public static String get_appkey() {
        return meta("appkey");
    }

    public static String get_prjid() {
        return HostUtils.get_prjid();
    }

    public static String get_pid() {
        return meta("pid");
    }

    public static String getChannel() {
        return meta("channel");
    }

    public static String getSubChannel() {
        return meta("sub_channel");
    }

    public static String getBuyChannel() {
        return MMKVUtils.getString(KEY_BUY_CHANNEL, "");
    }

    public static String getBuyChannel2() {
        return MMKVUtils.getString(KEY_BUY_CHANNEL2, "");
    }

    public static String getNormalBuyID() {
        return get("normal_buy_id");
    }

    public static String getNormalBuyAct() {
        return get("normal_buy_act");
    }

    /** The debug panel's value when set, else the attributed one. */
    public static String getBuyID() {
        String id = get("buy_id");
        // Example: with buy_id unset and normal_buy_id "42", the result is "42". After
        // setBuyID("7") it is "7". setBuyID(null) or setBuyID("") makes it fall back again.
        return TextUtils.isEmpty(id) ? getNormalBuyID() : id;
    }

    public static String getBuyAct() {
        String act = get("buy_act");
        return TextUtils.isEmpty(act) ? getNormalBuyAct() : act;
    }

    public static void setBuyID(String value) {
        set("buy_id", value);
    }

    public static void setBuyAct(String value) {
        set("buy_act", value);
    }

    /** Attribution ids kept by the tracking module. */
    public static String getPlanId() {
        return MMKVUtils.getString(StringConfig.dn_plan_id, "");
    }

    public static String getGroupId() {
        return MMKVUtils.getString(StringConfig.dn_group_id, "");
    }

    public static String getAdvertisementsId() {
        return MMKVUtils.getString(StringConfig.dn_advertisement_id, "");
    }

    public static String get_androidid() {
        Context context = ctx();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Not readable by apps since Android 10. */
    public static String get_imei() {
        return "";
    }

    public static String get_fixImei() {
        String imei = get_imei();
        // get_imei always returns "", so this always gives the Android ID.
        return TextUtils.isEmpty(imei) ? get_androidid() : imei;
    }

    public static String get_imsi() {
        return "";
    }

    public static String get_oaid() {
        return get("oaid");
    }

    /** Not readable by apps since Android 6. */
    public static String get_mac() {
        return "";
    }

    /** A random id made once per install. */
    public static synchronized String get_uuid() {
        // Synchronized so that two first calls cannot store different ids. The id is kept under
        // utils_uuid, so it lasts as long as the app's MMKV data.
        String uuid = get("uuid");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            set("uuid", uuid);
        }
        return uuid;
    }

    public static String get_lsn() {
        return get_uuid();
    }

    public static String get_c_lsn() {
        // The MD5 of the install UUID, in whatever form MD5Util.MD5Encode produces.
        return MD5Util.MD5Encode(get_lsn());
    }

    public static String get_deviceid() {
        return get_androidid();
    }

    public static String get_dnid() {
        // The Android ID joined to the install UUID, then hashed. Before init the Android ID part
        // is "".
        return MD5Util.MD5Encode(get_androidid() + get_uuid());
    }

    /** The advertising id needs Play services, which this build doesn't have. */
    public static String getAdvertisingId(Context context) {
        return "";
    }

    public static String get_package_name() {
        return ctx() == null ? "" : ctx().getPackageName();
    }

    public static String get_app_ver() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String get_app_code() {
        PackageInfo info = packageInfo();
        // The long version code as text, such as "1203".
        return info == null ? "" : String.valueOf(info.getLongVersionCode());
    }

    public static String get_appname() {
        Context context = ctx();
        return context == null ? "" : String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String get_brand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    /** -1 none, 1 Wi-Fi, 2 mobile, 0 other. */
    public static int get_net_state() {
        Context context = ctx();
        // Uses the older NetworkInfo API. A connected Wi-Fi gives 1, mobile gives 2, and a
        // connected Ethernet or VPN gives 0.
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 0;
    }

    public static String getWifiSSID() {
        try {
            WifiManager wm = (WifiManager) ctx().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // The SSID comes back in quotes, or as a placeholder when the platform hides it. Any
            // exception, such as one from a null context, gives "".
            return wm.getConnectionInfo().getSSID();
        } catch (Exception e) {
            return "";
        }
    }

    /** 0 unknown, else the SIM operator's code (MCC+MNC). */
    public static int getMoblieOperatorType() {
        try {
            TelephonyManager tm = (TelephonyManager) ctx().getSystemService(Context.TELEPHONY_SERVICE);
            String op = tm.getSimOperator();
            // The operator text is digits such as "46000", which parse to 46000. Leading zeros are
            // lost, and a non-numeric value falls to 0 through the catch.
            return TextUtils.isEmpty(op) ? 0 : Integer.parseInt(op);
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static int getCurBatteryLev() {
        BatteryManager bm = (BatteryManager) ctx().getSystemService(Context.BATTERY_SERVICE);
        // The battery capacity in percent, 0 to 100.
        return bm == null ? 0 : bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    /** 1 when charging, else 0. */
    public static int getChargeStatus() {
        // A null receiver reads the sticky battery broadcast without registering anything. A full
        // battery counts as charging.
        Intent battery = ctx().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL ? 1 : 0;
    }

    public static int getMusicVolume() {
        AudioManager am = (AudioManager) ctx().getSystemService(Context.AUDIO_SERVICE);
        return am == null ? 0 : am.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /** 1 on HarmonyOS, else 0. */
    public static int getIsHarmonyOs() {
        try {
            // Uses reflection so no vendor library is needed at build time. A missing class or
            // method, or any other failure, gives 0.
            Class<?> cls = Class.forName("com.huawei.system.BuildEx");
            return "harmony".equalsIgnoreCase(String.valueOf(cls.getMethod("getOsBrand").invoke(null))) ? 1 : 0;
        } catch (Throwable t) {
            return 0;
        }
    }

    /** Whether the app runs in a cloner/shadow space: its data directory is not its own. */
    public static boolean checkHasShadowUtil() {
        Context context = ctx();
        if (context == null) {
            return false;
        }
        String dataDir = context.getApplicationInfo().dataDir;
        // A substring test: package com.game with dataDir /data/user/0/com.game gives false, while
        // a dataDir that lacks the package name gives true.
        return dataDir != null && !dataDir.contains(context.getPackageName());
    }

    // Debug-panel values
    public static int getDB() {
        // Kept as an int under utils_db, apart from the string values below.
        return MMKVUtils.getInt(PREFIX + "db", 0);
    }

    public static void setDB(int value) {
        MMKVUtils.putInt(PREFIX + "db", value);
    }

    /**
     * Each pair below reads and writes the MMKV key utils_ plus the name, and each getter returns
     * "" when the key is unset.
     */
    public static String get_test_city() { return get("test_city"); }

    public static void setTestCity(String v) { set("test_city", v); }

    public static String get_test_province() { return get("test_province"); }

    public static void setTestProvince(String v) { set("test_province", v); }

    public static String getUC() { return get("uc"); }

    public static void setUC(String v) { set("uc", v); }

    public static String getUSBDB() { return get("usbdb"); }

    public static void setUSBDB(String v) { set("usbdb", v); }

    public static String getMK() { return get("mk"); }

    public static void setMK(String v) { set("mk", v); }

    public static String getvp() { return get("vp"); }

    public static void setVP(String v) { set("vp", v); }

    public static String getDEV() { return get("dev"); }

    public static void setDEV(String v) { set("dev", v); }

    public static String getAT() { return get("at"); }

    public static void setAT(String v) { set("at", v); }
}
