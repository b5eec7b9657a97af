/*
 * Turns a JSON network response into exactly one of two subclass callbacks, handleSuccess or
 * handleFailure. onSuccess first lets the base request process the response, then routes it by
 * HTTP status when a network response is present and otherwise by a status field in the JSON body.
 * onError maps a network exception to a failure message. unitId is only stored and returned for
 * subclasses and callers.
 */
package com.mbridge.msdk.foundation.same.net.wrapper;

import android.text.TextUtils;

import cipher.StringCipher;
import codec.StringCodec;

import com.mbridge.msdk.foundation.same.net.BaseRequest;
import com.mbridge.msdk.foundation.same.net.NetResponse;
import com.mbridge.msdk.foundation.same.net.exception.NetException;
import com.mbridge.msdk.foundation.same.net.utils.ErrorMessages;
import com.mbridge.msdk.foundation.tools.LogUtil2;

import org.json.JSONObject;

public abstract class JsonResponseHandler extends BaseRequest<JSONObject> {
    private static final String TAG = StringCodec.decode(181, new byte[0]);

    public abstract void handleFailure(String message);

    public abstract void handleSuccess(JSONObject data);

    /**
     * Body status 1 or 200 passes only a nested object to handleSuccess, which is null when that
     * key is missing or not an object. Any other status fails with the body's message text, or
     * with a fallback text when that is empty.
     */
    private void parseResponse(NetResponse<JSONObject> response) {
        if (response.result == null) {
            handleFailure(StringCodec.decode(9, new byte[0]));
            return;
        }
        // -9999 marks a body without a status field; it is passed on unchanged
        int status = response.result.optInt(StringCodec.decode(171, new byte[0]), -9999);
        if (status == -9999) {
            handleSuccess(response.result);
        } else if (status == 1 || status == 200) {
            handleSuccess(response.result.optJSONObject(StringCodec.decode(59, new byte[0])));
        } else {
            String msg = response.result.optString(StringCipher.decode(4, new byte[0]));
            if (TextUtils.isEmpty(msg)) {
                msg = StringCodec.decode(12, new byte[0]);
            }
            handleFailure(msg);
        }
    }

    /**
     * Expects a non-null networkResponse, which onSuccess checks before calling here.
     */
    private void dispatchResponse(NetResponse<JSONObject> response) {
        // 204 No Content counts as success with an empty body
        if (response.networkResponse.statusCode == 204) {
            handleSuccess(new JSONObject());
        } else {
            // Every other HTTP status, error codes included, is judged from the JSON body alone.
            parseResponse(response);
        }
    }

    @Override
    public void onError(NetException e) {
        LogUtil2.logError(TAG, StringCipher.decode(161, new byte[0]) + e.errorCode);
        handleFailure(ErrorMessages.getErrorMessage(e));
    }

    @Override
    public void onSuccess(NetResponse<JSONObject> response) {
        if (response == null) {
            handleFailure(StringCipher.decode(56, new byte[0]));
            return;
        }
        // Base handling runs before any callback, and only for a non-null response.
        super.onSuccess(response);
        // Without a network response there is no HTTP status to check, so the body alone decides.
        if (response.networkResponse == null) {
            parseResponse(response);
        } else {
            dispatchResponse(response);
        }
    }

    protected String unitId;

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }
}
