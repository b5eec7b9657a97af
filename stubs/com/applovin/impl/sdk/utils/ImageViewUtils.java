package com.applovin.impl.sdk.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.applovin.impl.sdk.k_2;

/**
 * Stand-in for the image view helper of the AppLovin SDK build (not served): d puts the bitmap into
 * the view.
 */
public class ImageViewUtils {
    public static void d(k_2 sdk, Bitmap bitmap, ImageView imageView) {
        imageView.setImageBitmap(bitmap);
    }
}
