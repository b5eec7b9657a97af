package com.mbridge.msdk.click;

import android.content.Context;
import com.mbridge.msdk.foundation.entity.CampaignEx;

// Stand-in for the bundled ad SDK's ClickHandler class (missing from the first commit): only the
// members its callers use.
public class ClickHandler {

    public static void open(Context p0, Object p1) {
    }

    public static void openFallback(Context p0, Object p1) {
    }

    public static Object handleClick(Context p0, CampaignEx p1, Object p2, String p3, Object p4, Object p5, Object p6) {
        return null;
    }
}
