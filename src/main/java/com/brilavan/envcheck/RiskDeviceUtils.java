package com.brilavan.envcheck;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class RiskDeviceUtils {

    private static String toLowerSafe(String input) {
        if (input == null) {
            return "";
        }
        return input.toLowerCase();
    }

    public static String getSystemProp(String key, String defaultValue) {
        try {
            Class<?> kdf = Class.forName(ConfigKeys.StringDecoder.decodeAlt(40, new byte[]{}));
            Method get = kdf.getDeclaredMethod(StringDecoderA.StringDecoder.decode(220, new byte[]{}),
                    String.class, String.class);
            get.setAccessible(true);
            Object invoke = get.invoke(null, key, defaultValue);
            if (invoke != null) {
                return (String) invoke;
            }
            return defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean isDebugRom() {
        String t1 = toLowerSafe(Build.TYPE);
        String t2 = toLowerSafe(Build.TAGS);
        String p1 = toLowerSafe(Build.PRODUCT);
        String m = toLowerSafe(Build.MODEL);
        String m2 = toLowerSafe(Build.MANUFACTURER);
        String f2 = toLowerSafe(Build.FINGERPRINT);
        String h1 = toLowerSafe(Build.HOST);
        if ((t1.contains(StringDecoderA.StringDecoder.decode(24, new byte[]{}))
                || t1.contains(ConfigKeys.StringDecoder.decodeAlt(152, new byte[]{})))
                || p1.contains(StringDecoderA.StringDecoder.decode(68, new byte[]{}))
                || (((m.contains(ConfigKeys.StringDecoder.decodeAlt(183, new byte[]{}))
                || m.contains(StringDecoderA.StringDecoder.decode(243, new byte[]{})))
                || m2.contains(StringDecoderA.StringDecoder.decode(99, new byte[]{})))
                || (f2.contains(StringDecoderA.StringDecoder.decode(163, new byte[]{}))
                || f2.contains(StringDecoderA.StringDecoder.decode(41, new byte[]{}))
                || f2.contains(StringDecoderA.StringDecoder.decode(213, new byte[]{}))
                || f2.contains(ConfigKeys.StringDecoder.decodeAlt(253, new byte[]{}))
                || h1.contains(ConfigKeys.StringDecoder.decodeAlt(176, new byte[]{}))
                || h1.contains(StringDecoderA.StringDecoder.decode(138, new byte[]{}))
                || h1.contains(StringDecoderA.StringDecoder.decode(127, new byte[]{}))
                || h1.contains(ConfigKeys.StringDecoder.decodeAlt(54, new byte[]{}))))) {
            return true;
        }
        if (t2.contains(ConfigKeys.StringDecoder.decodeAlt(59, new byte[]{}))) {
            return true;
        }
        // Compare hidden Build fields read via reflection
        try {
            Field f1 = Build.class.getDeclaredField(ConfigKeys.StringDecoder.decodeAlt(118, new byte[]{}));
            f1.setAccessible(true);
            if (StringDecoderA.StringDecoder.decode(215, new byte[]{}).equals(f1.get(null).toString())) {
                return true;
            }
            Field f3 = Build.class.getDeclaredField(StringDecoderA.StringDecoder.decode(137, new byte[]{}));
            f3.setAccessible(true);
            if (ConfigKeys.StringDecoder.decodeAlt(170, new byte[]{}).equals(f3.get(null).toString())) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }


    public static boolean isDevModeOn(Context context) {
        try {
            if (Settings.Secure.getInt(context.getContentResolver(), StringDecoderA.StringDecoder.decode(95, new byte[]{})) != 0) {
                return true;
            }
            return false;
        } catch (Exception ignored) {
        }
        return false;
    }

    public static boolean isUsbDebugOn(Context context) {
        if (Build.VERSION.SDK_INT >= 30) {
            int result = Settings.Global.getInt(context.getContentResolver(), ConfigKeys.StringDecoder.decodeAlt(23, new byte[]{}), 0);
            if (result != 0) {
                return true;
            }
        }

        int result2 = Settings.Secure.getInt(context.getContentResolver(), ConfigKeys.StringDecoder.decodeAlt(96, new byte[]{}), 0);
        if (result2 > 0) {
            return true;
        }
        String ro = getSystemProp(StringDecoderA.StringDecoder.decode(6, new byte[]{}), null);
        if (!TextUtils.isEmpty(ro)) {
            return true;
        }
        return false;
    }


    public static boolean isVpnConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoderA.StringDecoder.decode(107, new byte[]{}));
        Network activeNetwork = cm.getActiveNetwork();
        if (activeNetwork != null) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(activeNetwork);
            if (caps == null) {
                return false;
            }
            return caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
        }
        return false;
    }


    // Returns the first column of the first matching row, or null
    public static String safeGetSecuritySettings(Context context, String key) {
        Cursor cur = null;
        try {
            ContentResolver cr = context.getContentResolver();
            Uri uri = Uri.parse(ConfigKeys.StringDecoder.decodeAlt(68, new byte[]{}));
            String selection = ConfigKeys.StringDecoder.decodeAlt(64, new byte[]{});
            cur = cr.query(uri, new String[]{}, selection, new String[]{key}, null);
            if (cur != null && cur.moveToFirst()) {
                String value = cur.getString(0);
                return value;
            }
        } catch (Exception ignored) {
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return null;
    }
}
