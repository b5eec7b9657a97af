/*
 * Checks and requests runtime permissions. A null context reads as not granted, and a null
 * activity or an empty or null list sends no request.
 */
package com.brilavan.core.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {
    /**
     * Every request made here uses this one code in the activity's permission-result callback.
     */
    private static final int REQUEST_CODE = 0x5053;

    public static boolean grantedPermission(Context context, String permission) {
        return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Activity activity, String[] permissions) {
        if (activity != null && permissions != null && permissions.length > 0) {
            activity.requestPermissions(permissions, REQUEST_CODE);
        }
    }
}
