/*
 * Reads application meta-data from the manifest through the PackageManager and returns every value
 * as text, so callers need no type checks. Any failure or missing key gives "".
 */
package com.brilavan.core.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class CommonUtils {

    /** The application's manifest meta-data value as text, or "" when absent. */
    public static String getMetaData(Context context, String key) {
        if (context == null || key == null) {
            return "";
        }
        try {
            // GET_META_DATA is required; without it the returned info.metaData is null.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.containsKey(key)) {
                Object value = metaData.get(key);
                // Non-string values become their String.valueOf form; for example, a boolean true
                // comes back as "true".
                return value == null ? "" : String.valueOf(value);
            }
        } catch (Exception e) {
            // Covers NameNotFoundException and any other failure; the method then falls through to
            // "".
            LogUtil.e("CommonUtils", "getMetaData: " + e.getMessage());
        }
        return "";
    }
}
