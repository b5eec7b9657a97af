package com.mbridge.msdk.foundation.tools;

import android.graphics.Bitmap;

// Stand-in for the bundled ad SDK's blur helper (missing from the first commit): a blurred copy of a
// bitmap, made by scaling it down by the radius and back up with filtering.
public class BitmapBlurHelper {
    public static Bitmap blur(Bitmap source, int radius) {
        if (source == null || radius <= 1) return source;
        int w = Math.max(1, source.getWidth() / radius);
        int h = Math.max(1, source.getHeight() / radius);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }
}
