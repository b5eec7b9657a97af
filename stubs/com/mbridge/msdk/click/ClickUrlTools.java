package com.mbridge.msdk.click;

// Stand-in for the bundled ad SDK's click-url helper (missing from the first commit): rewrites a
// click url by replacing one piece of text (a macro) with another.
public class ClickUrlTools {
    public static String transform(String url, String macro, String value) {
        if (url == null || macro == null || macro.isEmpty()) return url;
        return url.replace(macro, value == null ? "" : value);
    }
}
