/*
 * Converts strings to and from Base64 over UTF-8 bytes, mapping both null and malformed input to
 * "", so callers never see an exception. An empty result therefore cannot be told apart from empty
 * input.
 */
package com.brilavan.core.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Util {

    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        // NO_WRAP gives a single line with no trailing newline; for example "hi" encodes to
        // "aGk=".
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Decoded UTF-8 text, or "" when the input is not Base64. */
    public static String decode(String text) {
        if (text == null) {
            return "";
        }
        try {
            // DEFAULT accepts line breaks in the input, so wrapped Base64 from other encoders also
            // decodes.
            return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            LogUtil.e("Base64Util", "decode: " + e.getMessage());
            return "";
        }
    }
}
