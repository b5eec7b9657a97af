package com.mbridge.msdk.foundation.tools;

import android.text.TextUtils;

// Stand-in for the bundled ad SDK's text checks (missing from the first commit).
public class AdUnitValidator {
    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isValid(String text) {
        return !TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim());
    }

    public static boolean isInvalid(String unitId) {
        return !isValid(unitId);
    }

    public static boolean isBlocked(String unitId) {
        return !isValid(unitId);
    }
}
