/*
 * Handles the JSON reply of a banner ad request. A network error goes straight to onRequestFailed.
 * On a successful response the integer status is read, and only status 1 records the request time
 * and hands the JSON to a task on a cached thread pool. That task parses a CampaignUnit with one
 * of two parsers, chosen by template type, and posts the result to the main thread. There, a unit
 * holding at least one ad goes to onAdLoaded; otherwise onRequestFailed gets the status code and a
 * message. The token set through setHbToken is read by both the parse step and the success path.
 */
package com.mbridge.msdk.mbbanner.common.response;

import stringcodec.StringDecoder;
import textcodec.TextDecoder;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.entity.CampaignUnitParser;
import com.mbridge.msdk.foundation.same.net.BaseRequest;
import com.mbridge.msdk.foundation.same.net.NetResponse;
import com.mbridge.msdk.foundation.same.net.exception.NetException;
import com.mbridge.msdk.foundation.same.net.utils.ErrorMessages;
import com.mbridge.msdk.foundation.same.threadpool.ThreadPools;
import com.mbridge.msdk.foundation.tools.MBLogger;
import com.mbridge.msdk.tracker.network.TrackingEvent;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONObject;

public abstract class BannerResponseHandler extends BaseRequest<JSONObject> {
    private static final String logTag = TextDecoder.decode(86, new byte[]{});
    /**
     * Stays empty until setHbToken is called. It is passed to both parsers, and when it is
     * non-empty a successful load also saves state 1.
     */
    private String hbToken = "";

    /**
     * Subclasses receive a parsed unit here, on the main thread, only when it holds at least one
     * ad.
     */
    public abstract void onAdLoaded(CampaignUnit unit);

    /**
     * Reached for network errors, non-1 status codes and parsed units without ads. Only the last
     * case is posted to the main thread; the others run on whichever thread delivers onError or
     * onSuccess.
     */
    public abstract void onRequestFailed(int code, String message);

    @Override
    public void onError(NetException e) {
        MBLogger.log(logTag, StringDecoder.decode(84, new byte[]{}) + e.errorCode);
        this.onRequestFailed(e.errorCode, ErrorMessages.getErrorMessage(e));
    }

    @Override
    public void onSuccess(NetResponse<JSONObject> response) {
        super.onSuccess(response);
        this.handleResponse(response.networkResponse.trackingEvents, response.result);
    }

    public void setHbToken(String hbToken) {
        this.hbToken = hbToken;
    }

    private void handleResponse(List<TrackingEvent> logEvents, JSONObject jsonObject) {
        MBLogger.log(logTag, StringDecoder.decode(100, new byte[]{}) + jsonObject);
        int code = jsonObject.optInt(StringDecoder.decode(122, new byte[]{}));
        // Only status 1 counts as success. For example, status 0 goes straight to onRequestFailed
        // with the reply's message field, and no parsing runs.
        if (1 == code) {
            this.calcRequestTime(System.currentTimeMillis());
            String templateType = jsonObject.optString(TextDecoder.decode(148, new byte[]{}));
            // Parsing runs off the calling thread. The task keeps the handler, template type, JSON
            // and code for the later callback.
            ThreadPools.getCachedPool().execute(new ResponseParseTask(this, templateType, jsonObject, code));
        } else {
            this.onRequestFailed(code, jsonObject.optString(StringDecoder.decode(56, new byte[]{})));
        }
    }

    class ResponseParseTask implements Runnable {
        final BannerResponseHandler handler;
        final String templateType;
        final JSONObject jsonObject;
        final int code;

        ResponseParseTask(BannerResponseHandler handler, String templateType, JSONObject jsonObject, int code) {
            this.handler = handler;
            this.templateType = templateType;
            this.jsonObject = jsonObject;
            this.code = code;
        }

        @Override
        public void run() {
            CampaignUnit campaignUnit;
            // Template type picks the parser: a match with the decoded constant uses
            // parseV5CampaignUnit on one JSON child, and any other value uses parseCampaignUnit on
            // another child.
            if (StringDecoder.decode(5, new byte[]{}).equals(this.templateType)) {
                campaignUnit = CampaignUnitParser.parseV5CampaignUnit(this.jsonObject.optJSONObject(TextDecoder.decode(69, new byte[]{})), this.handler.hbToken);
            } else {
                campaignUnit = CampaignUnitParser.parseCampaignUnit(this.jsonObject.optJSONObject(StringDecoder.decode(14, new byte[]{})), this.handler.hbToken);
            }
            // The result, which may be null, is posted to the main handler so the subclass
            // callbacks run on the main thread.
            ThreadPools.getMainHandler().post(new PostResultTask(this, campaignUnit));
        }

        class PostResultTask implements Runnable {
            final ResponseParseTask parseTask;
            final CampaignUnit unit;

            PostResultTask(ResponseParseTask parseTask, CampaignUnit unit) {
                this.parseTask = parseTask;
                this.unit = unit;
            }

            @Override
            public void run() {
                String errorMessage;
                // Success needs a non-null unit with a non-null, non-empty ad list. For example, a
                // unit with zero ads falls to the failure branch.
                if (this.unit != null && this.unit.getAds() != null && this.unit.getAds().size() > 0) {
                    this.parseTask.handler.onAdLoaded(this.unit);
                    // saveHbState(1) runs only when a token was set before this result arrived.
                    if (!TextUtils.isEmpty(this.parseTask.handler.hbToken)) {
                        this.parseTask.handler.saveHbState(1);
                    }

                    // Request time is saved with the ad count, after the subclass callback has
                    // returned.
                    this.parseTask.handler.saveRequestTime(this.unit.getAds().size());
                } else {
                    if (this.unit != null) {
                        errorMessage = this.unit.getMsg();
                    } else {
                        errorMessage = null;
                    }

                    // The message falls back from the unit's own message to a field of the raw
                    // reply when the unit is null or its message is empty.
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage = this.parseTask.jsonObject.optString(StringDecoder.decode(78, new byte[]{}));
                    }

                    // The code reported here is always 1, because only status-1 replies reach this
                    // task, even though this is the failure path.
                    this.parseTask.handler.onRequestFailed(this.parseTask.code, errorMessage);
                }

            }
        }
    }
}
