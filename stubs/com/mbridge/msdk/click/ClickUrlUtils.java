package com.mbridge.msdk.click;

import android.net.Uri;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.same.SdkConstants;

// Stand-in for the bundled ad SDK's click URL helper (missing from the first commit): adds the clicked
// view's size to a click URL as query parameters.
public class ClickUrlUtils {
    public static String appendSize(String url, String width, String height) {
        if (TextUtils.isEmpty(url)) return url;
        return Uri.parse(url).buildUpon()
                .appendQueryParameter(SdkConstants.KEY_WIDTH, width == null ? "" : width)
                .appendQueryParameter(SdkConstants.KEY_HEIGHT, height == null ? "" : height)
                .build().toString();
    }
}
