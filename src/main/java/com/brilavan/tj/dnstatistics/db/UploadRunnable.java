/*
 * Sends one statistics record from a background task. The SDK field JSON gets device identifiers,
 * a timestamp and a fixed entry. The caller's map is tagged with its type and appended to an array
 * inside that JSON, and the whole text is encoded and posted synchronously to the URL from
 * DNDataUtils. When the HTTP code or the body's error field does not match, the record is stored
 * through DNSQLManager instead. Any exception is only logged.
 */
package com.brilavan.tj.dnstatistics.db;

import StringDecoderA.TextDecoder;

import com.brilavan.core.common.net.HttpClientManager;
import com.brilavan.core.common.net.HttpResponse;
import com.brilavan.core.common.utils.DNTimeUtils;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.tj.dnstatistics.SystemInformation;
import com.brilavan.tj.dnstatistics.business.DNFieldManager;
import com.brilavan.tj.dnstatistics.utils.DNDataUtils;

import ConfigKeys.StringDecoder;

import java.util.Map;

import org.json.JSONObject;

final class UploadRunnable implements Runnable {
	final Map data;
	final String type;

	UploadRunnable(final Map data, final String type) {
		this.data = data;
		this.type = type;
	}

	@Override
	public final void run() {
		try {
			JSONObject sdkField = DNFieldManager.getInstance().getSDKField();
			sdkField.put(StringDecoder.decode(212, new byte[]{}), SystemInformation.getInstance().getUMID());
			sdkField.put(TextDecoder.decode(97, new byte[]{}), SystemInformation.getInstance().getAndroidId());
			sdkField.put(StringDecoder.decode(188, new byte[]{}), DNTimeUtils.getInstance().getDate().getTime());
			sdkField.put(StringDecoder.decode(208, new byte[]{}), TextDecoder.decode(91, new byte[]{}));
			// Writes into the map passed to the constructor, so the caller's map changes and any
			// later saved copy also carries the type.
			this.data.put(TextDecoder.decode(96, new byte[]{}), this.type);
			sdkField.getJSONArray(StringDecoder.decode(151, new byte[]{})).put(new JSONObject(this.data));
			String dataString = sdkField.toString();
			LogUtil.d(TextDecoder.decode(42, new byte[]{}), TextDecoder.decode(161, new byte[]{}) + dataString);
			byte[] bytes = DNDataUtils.getInstance().encodeData(dataString);
			String bunkerUrl = DNDataUtils.getInstance().getBD_URL();
			HttpResponse response = HttpClientManager.getInstance().postDataSync(bunkerUrl, bytes);
			String responseString = response.getBody();
			LogUtil.d(TextDecoder.decode(22, new byte[]{}), StringDecoder.decode(84, new byte[]{}) + bunkerUrl + TextDecoder.decode(61, new byte[]{}) + responseString);
			// Compares strings, so the status code is turned into text first; the body is parsed
			// only when they match.
			if (StringDecoder.decode(134, new byte[]{}).equals("" + response.getCode())) {
				JSONObject responseObj = new JSONObject(responseString);
				int error = responseObj.optInt(StringDecoder.decode(9, new byte[]{}));
				String msg = responseObj.optString(TextDecoder.decode(165, new byte[]{}));
				if (error == 200) {
					LogUtil.d(TextDecoder.decode(18, new byte[]{}), StringDecoder.decode(145, new byte[]{}) + error + StringDecoder.decode(231, new byte[]{}) + msg);
				} else {
					// Saves just the record, not the wrapper with the device fields.
					DNSQLManager.getInstance().save(this.type, new JSONObject(this.data).toString());
					LogUtil.d(TextDecoder.decode(4, new byte[]{}), StringDecoder.decode(119, new byte[]{}) + error + StringDecoder.decode(240, new byte[]{}) + msg);
				}
			} else {
				DNSQLManager.getInstance().save(this.type, new JSONObject(this.data).toString());
				LogUtil.d(StringDecoder.decode(27, new byte[]{}), TextDecoder.decode(98, new byte[]{}));
			}
		} catch (Throwable e) {
			e.printStackTrace();
			LogUtil.d(StringDecoder.decode(204, new byte[]{}), StringDecoder.decode(165, new byte[]{}) + e);
		}

	}
}
