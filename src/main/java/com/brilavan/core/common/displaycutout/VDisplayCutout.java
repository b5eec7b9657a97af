package com.brilavan.core.common.displaycutout;

import android.content.Context;
import android.graphics.Rect;

/** A vendor's way of telling the display cutout (notch). */
public interface VDisplayCutout {

    boolean checkHasCutout(Context context);

    Rect getSafeInsetRect(Context context);
}
