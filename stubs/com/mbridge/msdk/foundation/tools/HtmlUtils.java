package com.mbridge.msdk.foundation.tools;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URLDecoder;

// Stand-in for the bundled ad SDK's URL helpers (missing from the first commit): URL decoding, the number of
// {macro} placeholders in a URL, and the number of its query parameters.
public class HtmlUtils {
    public static String decode(String url) {
        if (url == null) return null;
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            return url;
        }
    }

    public static int count(String url) {
        if (TextUtils.isEmpty(url)) return 0;
        int n = 0;
        for (int i = url.indexOf('{'); i >= 0; i = url.indexOf('{', i + 1)) {
            if (url.indexOf('}', i) > i) n++;
        }
        return n;
    }

    public static int getParamCount(String url) {
        if (TextUtils.isEmpty(url)) return 0;
        return Uri.parse(url).getQueryParameterNames().size();
    }

    /** A query parameter of a url, or "" when it has none. */
    public static String getUrlParameter(String url, String key) {
        try {
            String value = android.net.Uri.parse(url).getQueryParameter(key);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }

    /** The HTML with its surrounding white space removed ("" for none), as hashed for its file name. */
    public static String normalize(String html) {
        return html == null ? "" : html.trim();
    }

    /** The text URL-encoded (UTF-8); "" for none. */
    public static String encode(String text) {
        if (text == null) return "";
        try {
            return java.net.URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }
}
