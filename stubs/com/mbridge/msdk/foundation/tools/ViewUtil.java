package com.mbridge.msdk.foundation.tools;

import android.view.View;

// Stand-in for the bundled ad SDK's view helper under the name ViewUtil (missing from the first
// commit): the same helper as ViewUtils.
public class ViewUtil extends ViewUtils {
    public static void detachFromParent(View view) {
        removeFromParent(view);
    }
}
