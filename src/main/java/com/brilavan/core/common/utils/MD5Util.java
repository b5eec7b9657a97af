/*
 * Hashes text with MD5 and renders the digest as lowercase hex; any failure gives "".
 */
package com.brilavan.core.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class MD5Util {

    /** MD5 of the UTF-8 text as 32 lower-case hex digits. */
    public static String MD5Encode(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Null is hashed as the empty string, so null and "" give the same digest.
            byte[] digest = md.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two hex digits, and & 0xF drops sign extension. For example,
                // byte -1 (0xFF) gives "ff" and 0x0A gives "0a", so leading zeros are kept.
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            LogUtil.e("MD5Util", "MD5Encode", e);
            return "";
        }
    }

    /**
     * Returns exactly the MD5Encode hex digest.
     */
    public static String encrypt(String text) {
        return MD5Encode(text);
    }
}
