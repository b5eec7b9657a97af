/*
 * Reads screen width and height from the resources' display metrics, and the status bar height
 * from a view, for placing the floating windows.
 */
package com.brilavan.ad.floatbox.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.WindowInsets;

/**
 * Screen sizes for placing the floating windows.
 */
public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The usable height: the app's display area already leaves out the navigation bar. */
    public static int rejectedNavHeight(Context context) {
        return getScreenHeight(context);
    }

    public static int statusBarHeight(View view) {
        // Root insets are null until the view is attached. The fallback is the system
        // status_bar_height dimension, and 0 if that resource is not found.
        WindowInsets insets = view.getRootWindowInsets();
        if (insets != null) {
            return insets.getStableInsetTop();
        }
        Resources resources = view.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
