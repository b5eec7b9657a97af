/*
 * Turns an integer code and a string identifier into an adjusted code. The result is either a
 * four-digit number read out of the identifier itself, or the code shifted into one of three
 * groups (600, 700, 800) plus an index for the identifier that matched. Identifiers are compared
 * against decoded constants from two decoder classes, by exact match or by prefix, and the first
 * matching branch wins. A separate helper shifts a value by a fixed 900.
 */
package com.mbridge.msdk.util;

import android.text.TextUtils;

public class CodeOffsetParser {
    // Maps a known identifier to the base code plus a group offset (600/700/800) and an index within that group.
    public static int parseOffsetCode(int code, String str) {
        // Index within the chosen group, added after the group base, so the result is code + base
        // + offset.
        int offset;
        try {
            // Null or empty identifiers leave the code untouched, so callers always get an int
            // back.
            if (TextUtils.isEmpty(str)) {
                return code;
            }
            // The length check keeps substring(11, 15) in range, and those four characters replace
            // the incoming code entirely.
            if (str.startsWith(StringDecoderA.StringDecoder.decode(202, new byte[]{114, 57, 50, 118, 119, 76, 76, 120, 110, 118, 113, 102, 112, 89, 85, 61, 10})) && str.length() > 16) {
                // Non-numeric characters here throw NumberFormatException, which the catch turns
                // into returning the original code.
                return Integer.parseInt(str.substring(11, 15));
            }
            // Branches are tested top to bottom and the first match ends the chain. This matters
            // where startsWith branches sit before exact checks, since a prefix match there stops
            // later branches from being tried. Example: code 1000 matching this branch gives 1000
            // + 600 + 1 = 1601.
            if (TextUtils.equals(str, StringDecoderA.StringDecoder.decode(132, new byte[0]))) {
                offset = 1;
                code += 600;
            } else if (TextUtils.equals(str, StringDecoderA.StringDecoder.decode(90, new byte[0]))) {
                offset = 2;
                code += 600;
            } else if (TextUtils.equals(str, ConfigKeys.StringDecoder.decode(147, new byte[0]))) {
                offset = 3;
                code += 600;
            } else if (TextUtils.equals(str, ConfigKeys.StringDecoder.decode(32, new byte[0]))) {
                // This branch and the next map two different identifiers to the same index 4, so
                // both yield code + 604.
                offset = 4;
                code += 600;
            } else if (TextUtils.equals(str, ConfigKeys.StringDecoder.decode(254, new byte[0]))) {
                offset = 4;
                code += 600;
            } else if (TextUtils.equals(str, StringDecoderA.StringDecoder.decode(187, new byte[0]))) {
                offset = 5;
                code += 600;
            } else if (TextUtils.equals(str, ConfigKeys.StringDecoder.decode(170, new byte[0]))) {
                offset = 6;
                code += 600;
            } else if (TextUtils.equals(str, ConfigKeys.StringDecoder.decode(14, new byte[0]))) {
                offset = 7;
                code += 600;
            } else if (TextUtils.equals(str, ConfigKeys.StringDecoder.decode(231, new byte[0]))) {
                offset = 8;
                code += 600;
            } else if (TextUtils.equals(str, ConfigKeys.StringDecoder.decode(189, new byte[0]))) {
                offset = 9;
                code += 600;
            } else if (str.startsWith(StringDecoderA.StringDecoder.decode(222, new byte[0]))) {
                offset = 10;
                code += 600;
            } else if (TextUtils.equals(str, ConfigKeys.StringDecoder.decode(41, new byte[0]))) {
                offset = 11;
                code += 600;
            } else if (TextUtils.equals(str, StringDecoderA.StringDecoder.decode(122, new byte[0]))) {
                offset = 12;
                code += 600;
            } else if (TextUtils.equals(str, StringDecoderA.StringDecoder.decode(155, new byte[0]))) {
                offset = 13;
                code += 600;
            } else if (TextUtils.equals(str, ConfigKeys.StringDecoder.decode(92, new byte[0]))) {
                offset = 14;
                code += 600;
            } else if (TextUtils.equals(str, StringDecoderA.StringDecoder.decode(174, new byte[0]))) {
                offset = 15;
                code += 600;
            } else if (TextUtils.equals(str, ConfigKeys.StringDecoder.decode(207, new byte[0]))) {
                offset = 16;
                code += 600;
            } else if (str.startsWith(ConfigKeys.StringDecoder.decode(98, new byte[0]))) {
                offset = 17;
                code += 600;
            } else if (TextUtils.equals(str, ConfigKeys.StringDecoder.decode(36, new byte[0]))) {
                // The second group restarts at index 1 with a base of 700, so code 1000 gives
                // 1701.
                offset = 1;
                code += 700;
            } else if (str.startsWith(ConfigKeys.StringDecoder.decode(110, new byte[0]))) {
                offset = 2;
                code += 700;
            } else if (TextUtils.equals(str, StringDecoderA.StringDecoder.decode(119, new byte[0])) || TextUtils.equals(str, StringDecoderA.StringDecoder.decode(79, new byte[0]))) {
                offset = 3;
                code += 700;
            } else if (str.startsWith(StringDecoderA.StringDecoder.decode(162, new byte[0]))) {
                offset = 4;
                code += 700;
            } else if (TextUtils.equals(str, ConfigKeys.StringDecoder.decode(73, new byte[0]))) {
                offset = 5;
                code += 700;
            } else if (TextUtils.equals(str, ConfigKeys.StringDecoder.decode(239, new byte[0]))) {
                offset = 6;
                code += 700;
            } else if (TextUtils.equals(str, StringDecoderA.StringDecoder.decode(137, new byte[0]))) {
                offset = 7;
                code += 700;
            } else if (TextUtils.equals(str, StringDecoderA.StringDecoder.decode(138, new byte[0]))) {
                offset = 8;
                code += 700;
            } else if (TextUtils.equals(str, ConfigKeys.StringDecoder.decode(113, new byte[0]))) {
                offset = 9;
                code += 700;
            } else if (TextUtils.equals(str, ConfigKeys.StringDecoder.decode(116, new byte[0]))) {
                offset = 10;
                code += 700;
            } else if (TextUtils.equals(str, ConfigKeys.StringDecoder.decode(175, new byte[0]))) {
                // Third group, base 800; the last branch reaches index 12, so this group spans
                // code + 801 to code + 812.
                offset = 1;
                code += 800;
            } else if (TextUtils.equals(str, StringDecoderA.StringDecoder.decode(66, new byte[0]))) {
                offset = 2;
                code += 800;
            } else if (str.startsWith(ConfigKeys.StringDecoder.decode(213, new byte[0]))) {
                offset = 3;
                code += 800;
            } else if (TextUtils.equals(str, ConfigKeys.StringDecoder.decode(219, new byte[0]))) {
                offset = 4;
                code += 800;
            } else if (TextUtils.equals(str, StringDecoderA.StringDecoder.decode(226, new byte[0]))) {
                offset = 5;
                code += 800;
            } else if (TextUtils.equals(str, StringDecoderA.StringDecoder.decode(190, new byte[0]))) {
                offset = 6;
                code += 800;
            } else if (TextUtils.equals(str, StringDecoderA.StringDecoder.decode(21, new byte[0]))) {
                offset = 7;
                code += 800;
            } else if (str.startsWith(StringDecoderA.StringDecoder.decode(4, new byte[0])) || str.startsWith(ConfigKeys.StringDecoder.decode(153, new byte[0]))) {
                offset = 8;
                code += 800;
            } else if (TextUtils.equals(str, ConfigKeys.StringDecoder.decode(117, new byte[0]))) {
                offset = 9;
                code += 800;
            } else if (str.startsWith(ConfigKeys.StringDecoder.decode(242, new byte[0]))) {
                offset = 10;
                code += 800;
            } else if (TextUtils.equals(str, ConfigKeys.StringDecoder.decode(223, new byte[0]))) {
                offset = 11;
                code += 800;
            } else if (str.startsWith(ConfigKeys.StringDecoder.decode(186, new byte[0]))) {
                offset = 12;
                code += 800;
            } else {
                // Unrecognised identifiers fall through with offset 0 and no base, so the input
                // code is returned unchanged.
                offset = 0;
            }
            // Plain int addition, so a code near Integer.MAX_VALUE would wrap to a negative
            // result.
            return code + offset;
        } catch (Exception e) {
            e.printStackTrace();
            return code;
        }
    }

    /**
     * Adds a fixed 900 to value, and the string argument does not affect the result: 1000 becomes
     * 1900.
     */
    public static int addBaseOffset(int value, String str) {
        return value + 900;
    }
}
