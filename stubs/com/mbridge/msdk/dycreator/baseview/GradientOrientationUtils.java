package com.mbridge.msdk.dycreator.baseview;

import android.graphics.drawable.GradientDrawable;

// Stand-in for the bundled ad SDK's GradientOrientationUtils (missing from the first commit): a gradient
// orientation by its enum name (e.g. TOP_BOTTOM), top-to-bottom when unknown.
public class GradientOrientationUtils {
    public static GradientDrawable.Orientation getOrientation(String name) {
        try {
            return GradientDrawable.Orientation.valueOf(name.trim().toUpperCase());
        } catch (Exception e) {
            return GradientDrawable.Orientation.TOP_BOTTOM;
        }
    }
}
