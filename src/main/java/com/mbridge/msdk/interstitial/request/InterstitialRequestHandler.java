/*
 * Turns a JSON network response into one of three subclass callbacks. onSuccess picks a handler
 * from requestMode: 0 goes to the unit handler, 1 to the frame handler, and any other value
 * produces no callback. Both handlers read a status, compare a version field with a decoded
 * constant to choose between the V5 and the default campaign parser, and call onUnitLoaded or
 * onFramesLoaded only when the parsed list is non-empty. Otherwise, and for transport errors, they
 * call onRequestFailed with a code and a message.
 */
package com.mbridge.msdk.interstitial.request;

import StringDecoderA.StringDecoder;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.entity.CampaignUnitParser;
import com.mbridge.msdk.foundation.same.net.BaseRequest;
import com.mbridge.msdk.foundation.same.net.NetResponse;
import com.mbridge.msdk.foundation.same.net.exception.NetException;
import com.mbridge.msdk.foundation.same.net.toolbox.ResponseContext;
import com.mbridge.msdk.foundation.same.net.utils.ErrorMessages;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.tracker.network.TrackingEvent;

import java.util.List;

import org.json.JSONObject;

/**
 * Interstitial Request Handler
 */
public abstract class InterstitialRequestHandler extends BaseRequest<JSONObject> {
    /**
     * Chooses the response handler in onSuccess (0 for units, 1 for frames); as an int field it
     * starts at 0, which selects the unit path.
     */
    private int requestMode;

    /**
     * Success callback for unit mode; gets the response context's tracking events and a unit whose
     * ad list has at least one entry.
     */
    public abstract void onUnitLoaded(List<TrackingEvent> list, CampaignUnit campaignUnit);

    /**
     * Success callback for frame mode; the list is never null or empty when this is called.
     */
    public abstract void onFramesLoaded(List<Frame> frames);

    /**
     * errorCode is either the JSON status, which is 1 when parsing produced nothing usable, or the
     * code carried by a NetException.
     */
    public abstract void onRequestFailed(int errorCode, String message);

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onSuccess(NetResponse<JSONObject> arg0) {
        super.onSuccess(arg0);
        // A null response or a null response context ends here with no callback at all, neither
        // success nor failure.
        if (arg0 != null) {
            ResponseContext responseContext = arg0.responseContext;
            if (responseContext != null) {
                if (requestMode == 0) {
                    handleUnitResponse(responseContext.trackingEvents, arg0.result);
                } else if (requestMode == 1) {
                    handleFrameResponse(responseContext.trackingEvents, arg0.result);
                }
            }
        }
    }

    private void handleUnitResponse(List<TrackingEvent> list, JSONObject jsonResult) {
        // optInt gives 0 when the key is missing or not numeric, so such a response takes the
        // failure branch.
        int status = jsonResult.optInt(ConfigKeys.StringDecoder.decode(31, new byte[]{}));
        if (status == 1) {
            // The request time is recorded only on status 1, and before parsing, so it is recorded
            // even when the parsed unit later turns out to be empty.
            calcRequestTime(System.currentTimeMillis());
            String versionName = jsonResult.optString(StringDecoder.decode(19, new byte[]{}));
            CampaignUnit responseData = null;
            // Only an exact match of the version field with the decoded constant uses the V5
            // parser; any other value falls through to the default parser.
            if (ConfigKeys.StringDecoder.decode(26, new byte[]{}).equals(versionName)) {
                responseData = CampaignUnitParser.parseV5CampaignUnit(jsonResult.optJSONObject(StringDecoder.decode(95, new byte[]{})));
            } else {
                responseData = CampaignUnitParser.parseCampaignUnit(jsonResult.optJSONObject(ConfigKeys.StringDecoder.decode(157, new byte[]{})));
            }
            // Success needs a non-null unit with a non-null, non-empty ad list; saveRequestTime
            // then receives the ad count, e.g. 3 ads passes 3.
            if (responseData != null && responseData.getAds() != null && responseData.getAds().size() > 0) {
                onUnitLoaded(list, responseData);
                saveRequestTime(responseData.getAds().size());
            } else {
                // The parsed unit's own message wins; when it is null or empty, a message field
                // from the raw JSON is used instead, and the code reported is the status 1.
                String msg = responseData != null ? responseData.getMsg() : null;
                if (TextUtils.isEmpty(msg)) {
                    String errorInfo = jsonResult.optString(ConfigKeys.StringDecoder.decode(28, new byte[]{}));
                    onRequestFailed(status, errorInfo);
                } else {
                    onRequestFailed(status, msg);
                }
            }
        } else {
            // A status other than 1 is reported as the error code unchanged, e.g. status 0 gives
            // onRequestFailed(0, message from the JSON).
            String errorInfo = jsonResult.optString(StringDecoder.decode(50, new byte[]{}));
            onRequestFailed(status, errorInfo);
        }
    }

    /**
     * Follows the same steps as handleUnitResponse but checks the frame list and reads each JSON
     * field through its own decoded key.
     */
    private void handleFrameResponse(List<TrackingEvent> list, JSONObject jsonResult) {
        int status = jsonResult.optInt(StringDecoder.decode(248, new byte[]{}));
        if (status == 1) {
            calcRequestTime(System.currentTimeMillis());
            String versionName = jsonResult.optString(StringDecoder.decode(252, new byte[]{}));
            CampaignUnit responseData = null;
            if (ConfigKeys.StringDecoder.decode(209, new byte[]{}).equals(versionName)) {
                responseData = CampaignUnitParser.parseV5CampaignUnit(jsonResult.optJSONObject(StringDecoder.decode(147, new byte[]{})));
            } else {
                responseData = CampaignUnitParser.parseCampaignUnit(jsonResult.optJSONObject(ConfigKeys.StringDecoder.decode(51, new byte[]{})));
            }
            if (responseData != null && responseData.getListFrames() != null && responseData.getListFrames().size() > 0) {
                List<Frame> mFrames = responseData.getListFrames();
                onFramesLoaded(mFrames);
                // The frame count is saved, e.g. 2 frames passes 2, mirroring the ad count in unit
                // mode.
                saveRequestTime(mFrames.size());
            } else {
                String msg = responseData != null ? responseData.getMsg() : null;
                if (TextUtils.isEmpty(msg)) {
                    String errorInfo = jsonResult.optString(StringDecoder.decode(214, new byte[]{}));
                    onRequestFailed(status, errorInfo);
                } else {
                    onRequestFailed(status, msg);
                }
            }
        } else {
            String errorInfo = jsonResult.optString(ConfigKeys.StringDecoder.decode(143, new byte[]{}));
            onRequestFailed(status, errorInfo);
        }
    }

    @Override
    public void onError(NetException arg0) {
        // Transport failures skip JSON handling entirely; the message is built from the exception
        // by ErrorMessages.
        onRequestFailed(arg0.errorCode, ErrorMessages.getErrorMessage(arg0));
    }
}
