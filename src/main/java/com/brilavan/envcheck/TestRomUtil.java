/*
 * Returns true when the output of CommandUtil.run equals a fixed decoded string, or when the
 * output differs but the app is built debuggable; a failed run returns false.
 */
package com.brilavan.envcheck;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import decoder.StringDecoderA;
import keys.ConfigKeys;

public class TestRomUtil {

    public static boolean checkIsTest(Context context) {
        boolean isTest = true;
        String buildTags = ConfigKeys.decodeString(180, new byte[]{});
        try {
            // The initial decoded value is always replaced here, either by the command output or
            // by null when an exception is thrown.
            buildTags = CommandUtil.run(new String[]{});
        } catch (Exception e) {
            e.printStackTrace();
            buildTags = null;
        }

        if (buildTags == null) {
            isTest = false;
        } else if (!StringDecoderA.decodeString(241, new byte[]{}).equals(buildTags)) {
            // For example, output that differs from the constant gives false when FLAG_DEBUGGABLE
            // is clear and true when it is set.
            if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
                isTest = false;
            }
            LogUtil.LOGD(ConfigKeys.decodeString(42, new byte[]{}) + isTest);
        }

        return isTest;
    }
}
