/*
 * Adapts the base request's callbacks into two string callbacks for subclasses. An error logs its
 * error code and reaches onFailure as a message built by ErrorMessages, and a success passes the
 * response's result string to onResult.
 */
package com.mbridge.msdk.foundation.same.report.net;

import strings.StringDecoder;

import com.mbridge.msdk.foundation.same.net.BaseRequest;
import com.mbridge.msdk.foundation.same.net.NetResponse;
import com.mbridge.msdk.foundation.same.net.exception.NetException;
import com.mbridge.msdk.foundation.same.net.utils.ErrorMessages;
import com.mbridge.msdk.foundation.tools.MBLogger;

public abstract class ReportCallback extends BaseRequest<String> {
    private static final String LOG_TAG = ConfigKeys.StringDecoder.decode(122, new byte[]{24});

    @Override
    public void onError(NetException error) {
        MBLogger.e(LOG_TAG, StringDecoder.decode(33, new byte[]{}) + error.errorCode);
        onFailure(ErrorMessages.getErrorMessage(error));
    }

    @Override
    public void onSuccess(NetResponse<String> rsp) {
        // A null response is dropped, so neither onResult nor onFailure runs for it.
        if (rsp != null) {
            onResult(rsp.result);
        }
    }

    public abstract void onFailure(String str);

    public abstract void onResult(String str);
}
