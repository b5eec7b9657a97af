package com.brilavan.ad.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lets a network's media view fill the width of the template it was put into.
 */
public class NativeYuansUtil {

    public static void setWidth(View view) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params != null && params.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                child.setLayoutParams(params);
            }
        }
    }
}
