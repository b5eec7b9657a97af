package com.mbridge.msdk.dycreator.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import decoding.StringDecoderA;

/**
 * density
 */
public class DensityUtils {

    /**
     * px to dp
     *
     * @param context   context
     * @param pxValue   pxValue
     * @return dp
     */
    public static int pxToDp(Context context, float pxValue) {
        final float scale = getDisplayMetrics2(context).density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * display metrics of the default display
     *
     * @param context   context
     * @return metrics
     */
    public static DisplayMetrics getDisplayMetrics2(Context context) {
        WindowManager wm =  (WindowManager) context.getSystemService(StringDecoderA.decode(158, new byte[]{}));
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }

    /**
     * dp to px
     *
     * @param context   context
     * @param dp        dp
     * @return px
     */
    public static int dpToPx(Context context, int dp) {
        float f = dp;

        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,f,context.getResources().getDisplayMetrics());
    }
}
