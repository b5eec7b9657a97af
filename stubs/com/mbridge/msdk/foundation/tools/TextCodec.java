package com.mbridge.msdk.foundation.tools;

// Stand-in for the bundled ad SDK's text codec TextCodec (missing from the first commit). Its
// callers also run it over the SDK's hidden strings, so it is a non-decoding stand-in: the text
// comes back unchanged.
public class TextCodec {
    public static String encode(String text) {
        return text == null ? "" : text;
    }

    public static String decode(String text) {
        return text == null ? "" : text;
    }
}
