/*
 * Two mode checks, each derived once from the digit at index 10 of a decoded constant and cached
 * in a static field.
 */
package com.mbridge.msdk.util;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.tools.LogUtil2;

public class ModeFlags {
    /**
     * Null means not yet computed or the last attempt threw; volatile makes a stored result
     * visible to other threads.
     */
    private static volatile Boolean modeOneCache;
    private static volatile Boolean modeTwoCache;

    public static boolean isModeTwo() {
        if (modeTwoCache == null) {
            try {
                // Throws if the decoded string has under 11 characters or that character isn't a
                // digit, leaving the cache null so later calls retry.
                modeTwoCache = Integer.parseInt(String.valueOf(StringDecoderA.StringDecoder.decode(70, new byte[0]).charAt(10))) == 2;
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    LogUtil2.logError(StringDecoderA.StringDecoder.decode(245, new byte[0]), ConfigKeys.StringDecoder.decode(246, new byte[0]), e);
                }
            }
        }
        // A failed parse reports false instead of throwing.
        return modeTwoCache != null && modeTwoCache.booleanValue();
    }

    public static boolean isEnabled() {
        return isModeTwo();
    }

    public static boolean isModeOne() {
        if (modeOneCache == null) {
            try {
                // Reads a different decoded constant than isModeTwo and checks for digit 1.
                modeOneCache = Integer.parseInt(String.valueOf(StringDecoderA.StringDecoder.decode(138, new byte[0]).charAt(10))) == 1;
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    LogUtil2.logError(StringDecoderA.StringDecoder.decode(228, new byte[0]), ConfigKeys.StringDecoder.decode(56, new byte[0]), e);
                }
            }
        }
        return modeOneCache != null && modeOneCache.booleanValue();
    }
}
