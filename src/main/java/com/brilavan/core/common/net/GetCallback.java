/*
 * Turns the outcome of an asynchronous GET into a call to HttpCallback. It fills the HttpResponse
 * supplied by the caller either with the HTTP status, message and text body or, on an I/O failure,
 * with REQUEST_ERROR and the exception message. With a null callback only the log line is written.
 */
package com.brilavan.core.common.net;

import StringDecoderA.StringDecoder;

import com.brilavan.core.common.utils.LogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class GetCallback implements Callback {

	final HttpResponse response;
	final HttpClient.HttpCallback callback;

	GetCallback(HttpClient.HttpCallback callback, HttpResponse response) {
		this.callback = callback;
		this.response = response;
	}

	@Override
	public final void onFailure(Call call, IOException e) {
		LogUtil.i("HttpClientManager", StringDecoder.decode(117, new byte[]{}) + e.toString());
		if (callback != null) {
			response.code = HttpClientManager.REQUEST_ERROR;
			response.message = e.getMessage();
			callback.onRequestFinish(response);
		}
	}

	@Override
	public final void onResponse(Call call, Response response) throws IOException {
		LogUtil.i("HttpClientManager", ConfigKeys.StringDecoder.decode(99, KeyPool.ByteStringDecoder.decode(new byte[]{})) + response.toString());
		if (callback != null) {
			this.response.code = response.code();
			this.response.message = response.message();
			// string() reads the full body as text on OkHttp's dispatcher thread, so
			// onRequestFinish also runs there and not on the thread that enqueued the call.
			this.response.body = response.body().string();
			callback.onRequestFinish(this.response);
		}
	}

}
