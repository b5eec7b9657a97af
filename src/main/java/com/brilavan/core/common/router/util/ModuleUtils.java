/*
 * Detects an app upgrade by comparing the installed version code and name with values stored
 * through SPUtil. getVersionCode reads the package info once and caches both code and name in
 * static fields, and isNewVersion relies on that call to fill cachedVersionName before comparing.
 * updateVersion writes the current values, so it is meant to run after isNewVersion has been
 * checked.
 */
package com.brilavan.core.common.router.util;

import StringDecoderA.StringDecoder;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.brilavan.core.common.utils.SPUtil;

public class ModuleUtils {

    /**
     * -1 means not loaded yet; a failed lookup resets it to -1, so the next call retries.
     */
    private static long cachedVersionCode = -1;
    private static String cachedVersionName = "";

    static {
        // 解码结果未被使用
        ConfigKeys.StringDecoder.decode(218, new byte[]{});
    }

    public static long getVersionCode(Context context) {
        if (cachedVersionCode == -1) {
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                // From Android P the long version code is used; older releases only have the int
                // field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    cachedVersionCode = packageInfo.getLongVersionCode();
                } else {
                    cachedVersionCode = packageInfo.versionCode;
                }
                cachedVersionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                cachedVersionCode = -1;
            }
        }
        return cachedVersionCode;
    }

    /**
     * 根据 cachedVersionCode cachedVersionName 来识别是否是新版本
     */
    public static boolean isNewVersion(Context context) {
        // If either stored key is missing, for example on first install, the app is treated as a
        // new version.
        if (!SPUtil.contains(StringDecoder.decode(176, new byte[]{}), "")
                || !SPUtil.contains(ConfigKeys.StringDecoder.decode(56, new byte[]{}), "")
        ) {
            return true;
        }
        long versionCode = ModuleUtils.getVersionCode(context);
        long cacheVersionCode = SPUtil.getLong(StringDecoder.decode(176, new byte[]{}), "",-1L);
        String cacheVersionName = SPUtil.getString(ConfigKeys.StringDecoder.decode(56, new byte[]{}), "", "");
        // A failed package lookup leaves the code at -1 and the name at "", and these are compared
        // against the stored values like any others.
        return !(versionCode == cacheVersionCode && ModuleUtils.cachedVersionName.equals(cacheVersionName));
    }

    /***
     * 更新 cachedVersionCode cachedVersionName
     */
    public static void updateVersion(Context context) {
        long versionCode = ModuleUtils.getVersionCode(context);
        SPUtil.setLong(StringDecoder.decode(176, new byte[]{}),"",versionCode);
        SPUtil.setString(ConfigKeys.StringDecoder.decode(56, new byte[]{}),"",ModuleUtils.cachedVersionName);
    }
}
