/*
 * Base class for a JSON campaign request whose subclasses supply the failure, frames and campaign
 * callbacks. onSuccess dispatches on requestType: 0 parses the campaign unit on the cached thread
 * pool and posts the outcome back through the main handler, and 1 parses inline and reports
 * frames. Both paths treat a status field of exactly 1 as success and call calcRequestTime before
 * parsing. On a non-empty result they call saveRequestTime with the item count, and otherwise they
 * call onRequestFailed with the status and a message read from the response.
 */
package com.mbridge.msdk.mbnative.service.net;

import StringDecoderA.StringDecoder;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.entity.CampaignUnitParser;
import com.mbridge.msdk.foundation.same.net.BaseRequest;
import com.mbridge.msdk.foundation.same.net.NetResponse;
import com.mbridge.msdk.foundation.same.net.exception.NetException;
import com.mbridge.msdk.foundation.same.net.toolbox.ResponseContext;
import com.mbridge.msdk.foundation.same.net.utils.ErrorMessages;
import com.mbridge.msdk.foundation.same.threadpool.ThreadPools;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.tracker.network.TrackingEvent;

import java.util.List;

import org.json.JSONObject;

/**
 * 简述: 请求 campaign 实体类，重写 onSuccess, onError, onPreExecute </p>
 */
public abstract class NativeCampaignRequest extends BaseRequest<JSONObject> {

    /**
     * Defaults to 0; any value other than 0 or 1 makes onSuccess return without calling any
     * callback.
     */
    private int requestType = 0;

    private String prefKey;

    public void setRequestKey(String requestKey) {
        this.prefKey = requestKey;
    }

    public String getRequestKey() {
        return prefKey;
    }

    public abstract void onRequestFailed(int code, String msg);

    public abstract void onFramesLoaded(List<Frame> frames);

    /**
     * Called on the main handler thread after background parsing; onFramesLoaded runs on whatever
     * thread delivered onSuccess.
     */
    public abstract void onCampaignLoaded(List<TrackingEvent> dataType, CampaignUnit campaignUnit);

    @Override
    public void onError(NetException exception) {
        // The network error code is passed through unchanged, and ErrorMessages turns the
        // exception into the message.
        onRequestFailed(exception.errorCode, ErrorMessages.getErrorMessage(exception));
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onSuccess(NetResponse<JSONObject> result) {
        super.onSuccess(result);

        // A null result, or a result with no context, ends the request silently with no callback.
        if (result == null) {
            return;
        }

        ResponseContext ctx = result.context;
        if (ctx != null) {
            if (requestType == 0) {
                handleCampaignsResponse(ctx.trackingEvents, result.data);
            } else if (requestType == 1) {
                parseCampaignResponse(ctx.trackingEvents, result.data);
            }
        }
    }

    private void handleCampaignsResponse(List<TrackingEvent> datatype, JSONObject data) {
        // A status of 1 means success; any other value, for example 0, becomes onRequestFailed(0,
        // message).
        int statusCode = data.optInt(StringDecoder.decode(100, new byte[]{}));

        // 若请求返回成功
        if (1 == statusCode) {

            // Timing starts here with the current time and is closed by saveRequestTime once
            // parsing yields ads.
            calcRequestTime(System.currentTimeMillis());

            String responseVersion = data.optString(ConfigKeys.StringDecoder.decode(37, new byte[]{}));
            // The version string becomes the task's format, and the tracking events travel through
            // the task as frames.
            CampaignParseTask campaignParseTask = new CampaignParseTask(this, responseVersion, data, datatype, statusCode);
            ThreadPools.getCachedPool().execute(campaignParseTask);

        } else {
            String errorMsg = data.optString(ConfigKeys.StringDecoder.decode(249, new byte[]{}));
            onRequestFailed(statusCode, errorMsg);
        }
    }

    /**
     * The request is passed in explicitly, so the posted task below can reach it through
     * parseTask.request.
     */
    class CampaignParseTask implements Runnable {

        final NativeCampaignRequest request;
        final String format;
        final JSONObject json;
        final List frames;
        final int status;

        CampaignParseTask(NativeCampaignRequest request, String format, JSONObject json, List frames, int status) {
            this.request = request;
            this.format = format;
            this.json = json;
            this.frames = frames;
            this.status = status;
        }

        @Override
        public void run() {
            CampaignUnit campaignUnit = null;
            // The version string selects the parser: on a match the v5 parser reads one JSON key,
            // otherwise the default parser reads another.
            if (ConfigKeys.StringDecoder.decode(10, new byte[]{}).equals(format)) {
                campaignUnit = CampaignUnitParser.parseV5CampaignUnit(json.optJSONObject(ConfigKeys.StringDecoder.decode(215, new byte[]{})));
            } else {
                campaignUnit = CampaignUnitParser.parseCampaignUnit(json.optJSONObject(ConfigKeys.StringDecoder.decode(244, new byte[]{})));
            }
            // The unit is posted even when it is null, so success and failure are both decided on
            // the main thread.
            ThreadPools.getMainHandler().post(new CampaignPostTask(this, campaignUnit));
        }

        class CampaignPostTask implements Runnable {

            final CampaignParseTask parseTask;
            final CampaignUnit unit;

            CampaignPostTask(CampaignParseTask parseTask, CampaignUnit unit) {
                this.parseTask = parseTask;
                this.unit = unit;
            }

            @Override
            public void run() {
                // A unit with zero ads fails with the stored status, which is 1 here, so
                // onRequestFailed can receive the success code.
                if (unit != null && unit.getAds() != null && unit.getAds().size() > 0) {
                    parseTask.request.onCampaignLoaded(parseTask.frames, unit);
                    // The ad count is recorded after the callback, for example 3 ads gives
                    // saveRequestTime(3).
                    parseTask.request.saveRequestTime(unit.getAds().size());
                } else {
                    parseTask.request.onRequestFailed(parseTask.status, parseTask.json.optString(StringDecoder.decode(224, new byte[]{})));
                }
            }
        }
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public int getRequestType() {
        return requestType;
    }

    /**
     * The synchronous path for request type 1; success depends on the frame list rather than on
     * the ads.
     */
    private void parseCampaignResponse(List<TrackingEvent> datatype, JSONObject data) {

        int statusCode = data.optInt(StringDecoder.decode(183, new byte[]{}));

        // 若请求返回成功
        if (1 == statusCode) {
            calcRequestTime(System.currentTimeMillis());

            CampaignUnit campaignUnit = null;

            String responseVersion = data.optString(StringDecoder.decode(229, new byte[]{}));

            // The same version choice as CampaignParseTask, picking either the v5 parser or the
            // default parser.
            if (ConfigKeys.StringDecoder.decode(24, new byte[]{}).equals(responseVersion)) {
                campaignUnit = CampaignUnitParser.parseV5CampaignUnit(data.optJSONObject(StringDecoder.decode(249, new byte[]{})));
            } else {
                campaignUnit = CampaignUnitParser.parseCampaignUnit(data.optJSONObject(ConfigKeys.StringDecoder.decode(221, new byte[]{})));
            }

            // An empty frame list is a failure even when the status is 1; for example, 4 frames
            // leads to saveRequestTime(4).
            if (campaignUnit != null && campaignUnit.getListFrames() != null && campaignUnit.getListFrames().size() > 0) {
                onFramesLoaded(campaignUnit.getListFrames());
                saveRequestTime(campaignUnit.getListFrames().size());

            } else {
                String errorMsg = data.optString(StringDecoder.decode(123, new byte[]{}));
                onRequestFailed(statusCode, errorMsg);
            }
        } else {
            String errorMsg = data.optString(StringDecoder.decode(49, new byte[]{}));
            onRequestFailed(statusCode, errorMsg);
        }
    }
}
