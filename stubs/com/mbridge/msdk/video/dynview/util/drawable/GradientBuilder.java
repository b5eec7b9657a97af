package com.mbridge.msdk.video.dynview.util.drawable;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

// Stand-in for the bundled ad SDK's GradientBuilder (missing from the first commit): gives a view a
// rounded gradient background with a stroke; widths and radius in dp, colours as "#rrggbb" text.
public class GradientBuilder {
    public static void applyGradient(View view, float strokeWidth, float cornerRadius, String strokeColor,
                                     String[] colors, GradientDrawable.Orientation orientation) {
        if (view == null || colors == null) return;
        int[] parsed = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            parsed[i] = Color.parseColor(colors[i]);
        }
        float density = view.getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable(orientation, parsed);
        drawable.setCornerRadius(cornerRadius * density);
        drawable.setStroke((int) (strokeWidth * density + 0.5f), Color.parseColor(strokeColor));
        view.setBackground(drawable);
    }
}
