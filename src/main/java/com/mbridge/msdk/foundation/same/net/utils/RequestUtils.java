/*
 * Two request helpers. putSafely adds a parameter only when the params object exists and neither
 * key nor value is reported empty, and it swallows any exception. logUrl checks a URL after
 * optionally HTML-decoding it.
 */
package com.mbridge.msdk.foundation.same.net.utils;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.same.net.wrapper.RequestParams;
import com.mbridge.msdk.foundation.tools.AdUnitValidator;
import com.mbridge.msdk.foundation.tools.HtmlUtils;
import com.mbridge.msdk.foundation.tools.MBLogger;

/**
 * Util for request
 */
public class RequestUtils {
	private static final String TAG = StringDecoderA.StringDecoder.decode(166, new byte[]{});

	public static void putSafely(RequestParams params, String key, String value) {
		try {
			if (params != null && !AdUnitValidator.isEmpty(key) && !AdUnitValidator.isEmpty(value)) {
				params.addParam(key, value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void logUrl(String url) {
		try {
			if (TextUtils.isEmpty(url)) {
				return;
			}
			// URLs that start with the given prefix are HTML-decoded before the emptiness check,
			// and any throwable raised is logged by its message only.
			if (TextUtils.isEmpty(url.startsWith(StringDecoderA.StringDecoder.decode(211, new byte[]{})) ? HtmlUtils.decode(url) : url)) {
				return;
			}
		} catch (Throwable t) {
			MBLogger.log(TAG, t.getMessage());
		}
	}
}
