package com.brilavan.core.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.brilavan.core.common.displaycutout.DisplayCutoutUtil;
import com.brilavan.envcheck.RiskDeviceUtils;

public class DeviceUtil {

    /** A system property, "" when unset or unreadable. */
    public static String getProperty(String key) {
        String value = RiskDeviceUtils.getSystemProp(key, "");
        return value == null ? "" : value;
    }

    /** The size of the app's display area (without system bars). */
    public static Size getDisplaySize(Context context) {
        if (context == null) {
            return new Size(0, 0);
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Size(dm.widthPixels, dm.heightPixels);
    }

    /** The full physical size of the default display. */
    public static Size getPhysicalScreenSize(Context context) {
        WindowManager wm = context == null ? null : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return new Size(0, 0);
        }
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return new Size(point.x, point.y);
    }

    public static boolean checkHasCutout(Activity activity) {
        return activity != null && DisplayCutoutUtil.checkHasCutout(activity);
    }

    /** The visible window frame less the cutout's safe insets. */
    public static Rect getScreenSafeRect(Activity activity) {
        return activity == null ? new Rect() : DisplayCutoutUtil.getSafeInset(activity);
    }
}
