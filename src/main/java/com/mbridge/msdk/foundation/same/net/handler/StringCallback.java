/*
 * Adapts string-result network callbacks into two abstract hooks. A failure is logged with its
 * numeric code, turned into text by ErrorMessages.getErrorMessage and passed to handleError. A
 * success hands its result to handleData.
 */
package com.mbridge.msdk.foundation.same.net.handler;

import com.mbridge.msdk.foundation.same.net.BaseRequest;
import com.mbridge.msdk.foundation.same.net.NetResponse;
import com.mbridge.msdk.foundation.same.net.exception.NetException;
import com.mbridge.msdk.foundation.same.net.utils.ErrorMessages;
import com.mbridge.msdk.foundation.tools.MBLogger;

public abstract class StringCallback extends BaseRequest<String> {
	private static final String TAG = ConfigKeys.StringDecoder.decode(217, new byte[]{});

	@Override
	public void onError(NetException exception) {
		MBLogger.log(TAG, ConfigKeys.StringDecoder.decode(248, new byte[]{}) + exception.code);
		handleError(ErrorMessages.getErrorMessage(exception));
	}

	@Override
	public void onSuccess(NetResponse<String> response) {
		// A null response is dropped silently, so neither handleData nor handleError runs for it.
		if (response != null) {
			handleData(response.result);
		}
	}

	public abstract void handleError(String message);

	public abstract void handleData(String data);

}
