/*
 * Turns the outcome of an asynchronous OkHttp request into a call to HttpCallback when the reply
 * is wanted as raw bytes. The one HttpResponse given at construction is filled and then passed to
 * onRequestFinish. When callback is null, each event is only logged.
 */
package com.brilavan.core.common.net;

import ConfigKeys.StringDecoder;

import com.brilavan.core.common.utils.LogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class GetByteCallback implements Callback {
	final HttpClient.HttpCallback callback;
	final HttpResponse response;

	GetByteCallback(HttpClient.HttpCallback callback, HttpResponse response) {
		this.callback = callback;
		this.response = response;
	}

	@Override
	public final void onFailure(Call call, IOException e) {
		LogUtil.i("HttpClientManager", StringDecoder.decode(132, new byte[]{}) + e.toString());
		if (this.callback != null) {
			// A transport failure has no HTTP status, so REQUEST_ERROR marks it and the exception
			// message takes the place of the status text.
			this.response.code = HttpClientManager.REQUEST_ERROR;
			this.response.message = e.getMessage();
			this.callback.onRequestFinish(this.response);
		}
	}

	@Override
	public final void onResponse(Call call, Response response) throws IOException {
		LogUtil.i("HttpClientManager", ConfigKeys.StringDecoder.decode(90, KeyPool.ByteStringDecoder.decode(new byte[]{})) + response.toString());
		if (this.callback != null) {
			this.response.code = response.code();
			this.response.message = response.message();
			// bytes() reads the whole reply into memory and stores it in data, not body, which is
			// the field the text callbacks fill.
			this.response.data = response.body().bytes();
			this.callback.onRequestFinish(this.response);
		}
	}
}
