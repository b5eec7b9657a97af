package com.mbridge.msdk.foundation.tools;

import java.security.MessageDigest;

// Stand-in for the bundled ad SDK's MD5 helper (missing from the first commit): lower-case hex MD5 of the
// text's UTF-8 bytes ("" for null).
public class SameMD5 {
    public static String getMD5(String text) {
        if (text == null) return "";
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
