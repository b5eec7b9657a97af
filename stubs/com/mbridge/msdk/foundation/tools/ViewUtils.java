package com.mbridge.msdk.foundation.tools;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

// Stand-in for the bundled ad SDK's view helpers (missing from the first commit): detaching a view
// from its parent and telling whether a view is hidden or mostly off screen.
public class ViewUtils {
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** True when the view is not shown, or less than minPercent per cent of it is visible on screen. */
    public static boolean isViewBlocked(View view, int minPercent) {
        if (view == null || !view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) return true;
        Rect visible = new Rect();
        if (!view.getGlobalVisibleRect(visible)) return true;
        long shown = (long) visible.width() * visible.height();
        long total = (long) view.getWidth() * view.getHeight();
        return shown * 100 < total * minPercent;
    }
}
