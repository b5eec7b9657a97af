package androidx.browser.trusted;

import android.view.WindowManager;

/**
 * Outlined helper of FloatUtils.setFullScreen (Android P and later): lets the window draw into the
 * display cutout on the short edges.
 */
public class d_2 {
    public static void r(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
