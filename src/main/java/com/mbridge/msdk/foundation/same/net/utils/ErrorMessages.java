/*
 * Turns a NetException into one message string for callers such as StringCallback. The message set
 * at the top is returned for a null exception and for code 1. It is also returned if anything in
 * the mapping throws, since the exception is only printed. Codes 6 and 7 append the response's
 * HTTP status when there is one, and code 13 prefers the raw response bytes as the message.
 */
package com.mbridge.msdk.foundation.same.net.utils;

import com.mbridge.msdk.foundation.same.net.exception.NetException;
import com.mbridge.msdk.foundation.same.net.toolbox.ResponseContext;

public class ErrorMessages {
	public static String getErrorMessage(NetException exception) {
		String message = StringDecoderA.StringDecoder.decode(21, new byte[]{});
		if (exception == null) {
			return message;
		} else {
			try {
				int code = exception.code;
				ResponseContext response = exception.response;
				// Stays 0 without a response, which sends codes 6 and 7 to their fixed fallback
				// message.
				int statusCode = 0;
				if (response != null) {
					statusCode = response.statusCode;
				}

				// Maps the network error code to a message; code 1 keeps the default one
				switch (code) {
					case -2:
						message = ConfigKeys.StringDecoder.decode(212, new byte[]{});
						break;
					case 1:
						break;
					case 2:
						message = StringDecoderA.StringDecoder.decode(156, new byte[]{});
						break;
					case 3:
						message = StringDecoderA.StringDecoder.decode(132, new byte[]{});
						break;
					case 4:
						message = ConfigKeys.StringDecoder.decode(233, new byte[]{});
						break;
					case 5:
						message = StringDecoderA.StringDecoder.decode(216, new byte[]{});
						break;
					case 6:
						// For example, code 6 with status 503 yields the prefix string followed by
						// 503, while code 6 with no response yields the second string.
						message = statusCode != 0
								? StringDecoderA.StringDecoder.decode(14, new byte[]{}) + statusCode
								: ConfigKeys.StringDecoder.decode(0, new byte[]{});
						break;
					case 7:
						message = statusCode != 0
								? ConfigKeys.StringDecoder.decode(60, new byte[]{}) + statusCode
								: StringDecoderA.StringDecoder.decode(204, new byte[]{});
						break;
					case 8:
						message = ConfigKeys.StringDecoder.decode(168, new byte[]{});
						break;
					case 10:
						message = StringDecoderA.StringDecoder.decode(224, new byte[]{});
						break;
					case 11:
						message = ConfigKeys.StringDecoder.decode(178, new byte[]{});
						break;
					case 12:
						message = StringDecoderA.StringDecoder.decode(255, new byte[]{});
						break;
					case 13:
						if (response != null) {
							byte[] data = response.data;
							if (data != null) {
								// Decoded with the platform default charset, so an error body sent
								// by the server becomes the message verbatim.
								message = new String(data);
							} else {
								message = StringDecoderA.StringDecoder.decode(243, new byte[]{});
							}
						} else {
							message = StringDecoderA.StringDecoder.decode(253, new byte[]{});
						}
						break;
					case 15:
						message = ConfigKeys.StringDecoder.decode(23, new byte[]{});
						break;
					case 880023:
						message = ConfigKeys.StringDecoder.decode(127, new byte[]{});
						break;
					case 880041:
						message = ConfigKeys.StringDecoder.decode(199, new byte[]{});
						break;
					// Any unlisted code, such as 9 or 14, takes this branch's message rather than
					// the one set at the top.
					default:
						message = ConfigKeys.StringDecoder.decode(125, new byte[]{});
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return message;
		}
	}
}
