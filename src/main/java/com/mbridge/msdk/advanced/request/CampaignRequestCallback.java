/*
 * Turns the JSON body of a campaign request into calls on three abstract callbacks. onSuccess
 * picks a handler by responseType: 0 goes to the ads handler, 1 to the frames handler, and any
 * other value drops the response with no callback. Each handler treats only status 1 as success,
 * parses a CampaignUnit with one of two parsers and reports either the loaded ads or frames, or a
 * failure code with a message. Network errors skip parsing and go straight to onRequestFailed.
 * setUnitId should be called before a response arrives, because both parsers receive unitId.
 */
package com.mbridge.msdk.advanced.request;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.entity.CampaignUnitParser;
import com.mbridge.msdk.foundation.same.net.BaseRequest;
import com.mbridge.msdk.foundation.same.net.NetResponse;
import com.mbridge.msdk.foundation.same.net.exception.NetException;
import com.mbridge.msdk.foundation.same.net.toolbox.ResponseContext;
import com.mbridge.msdk.foundation.same.net.utils.ErrorMessages;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.tracker.network.TrackingEvent;

import strings.StringDecoder;
import text.TextDecoder;

import java.util.List;

import org.json.JSONObject;

public abstract class CampaignRequestCallback extends BaseRequest<JSONObject> {

    private static final String logTag = StringDecoder.decode(9, new byte[]{});

    private String unitId;

    private int responseType;

    /**
     * Parses the ads path and ends in exactly one callback: onAdsLoaded on success, or
     * onRequestFailed otherwise. optInt gives 0 for a missing or non-numeric status, so such a
     * body fails with code 0.
     */
    private void handleAdsResponse(List<TrackingEvent> trackingEvents, JSONObject body) {
        final int status = body.optInt(StringDecoder.decode(167, new byte[]{}));

        if (1 == status) {
            // The request time is stamped as soon as a success status is seen, before the body is
            // parsed.
            calcRequestTime(System.currentTimeMillis());

            final String trackingPayload = body.optString(TextDecoder.decode(139, new byte[]{}));

            CampaignUnit campaignUnit;

            // When the payload field equals the fixed marker, the nested object goes to the V5
            // parser, otherwise to the older parser. A missing field gives an empty string from
            // optString, so it takes the older parser unless the marker is itself empty.
            if (StringDecoder.decode(192, new byte[]{}).equals(trackingPayload)) {
                campaignUnit = CampaignUnitParser.parseV5CampaignUnit(body.optJSONObject(StringDecoder.decode(250, new byte[]{})), unitId);
            } else {
                campaignUnit = CampaignUnitParser.parseCampaignUnit(body.optJSONObject(StringDecoder.decode(179, new byte[]{})), unitId);
            }
            // Status 1 alone is not enough: a null unit, null ad list or empty ad list is reported
            // as a failure whose code is that same status, 1.
            if (campaignUnit != null && campaignUnit.getAds() != null && campaignUnit.getAds().size() > 0) {
                onAdsLoaded(trackingEvents, campaignUnit);
                // saveRequestTime runs only after the callback has returned, and receives the
                // number of ads, for example 3 for three ads.
                saveRequestTime(campaignUnit.getAds().size());
            } else {
                final String campaignErrorMessage;

                if (campaignUnit != null) {
                    campaignErrorMessage = campaignUnit.getMsg();
                } else {
                    campaignErrorMessage = null;
                }
                // The unit's own message wins. The body field is used only when the unit is null
                // or its message is null or empty.
                final String message = TextUtils.isEmpty(campaignErrorMessage)
                        ? body.optString(TextDecoder.decode(188, new byte[]{})) : campaignErrorMessage;
                onRequestFailed(status, message);
            }
        } else {

            onRequestFailed(status, body.optString(TextDecoder.decode(107, new byte[]{})));
        }
    }

    /**
     * Mirrors the ads path but succeeds only on a non-empty frame list, passes just the frames to
     * onFramesLoaded, and does not forward the tracking events.
     */
    private void handleFramesResponse(List<TrackingEvent> trackingEvents, JSONObject body) {

        final int status = body.optInt(StringDecoder.decode(60, new byte[]{}));

        if (1 == status) {

            calcRequestTime(System.currentTimeMillis());

            final String trackingPayload = body.optString(TextDecoder.decode(213, new byte[]{}));

            CampaignUnit campaignUnit;
            if (TextDecoder.decode(14, new byte[]{}).equals(trackingPayload)) {
                campaignUnit = CampaignUnitParser.parseV5CampaignUnit(body.optJSONObject(StringDecoder.decode(67, new byte[]{})), unitId);
            } else {
                campaignUnit = CampaignUnitParser.parseCampaignUnit(body.optJSONObject(TextDecoder.decode(187, new byte[]{})), unitId);
            }

            if (campaignUnit != null && campaignUnit.getListFrames() != null && campaignUnit.getListFrames().size() > 0) {
                final List<Frame> listFrames = campaignUnit.getListFrames();
                onFramesLoaded(listFrames);
                // The count saved here is the number of frames, not ads.
                saveRequestTime(listFrames.size());
            } else {
                final String campaignErrorMessage;
                if (campaignUnit != null) {
                    campaignErrorMessage = campaignUnit.getMsg();
                } else {
                    campaignErrorMessage = null;
                }
                final String message = TextUtils.isEmpty(campaignErrorMessage)
                        ? body.optString(TextDecoder.decode(50, new byte[]{})) : campaignErrorMessage;
                onRequestFailed(status, message);
            }
        } else {
            onRequestFailed(status, body.optString(StringDecoder.decode(167, new byte[]{})));
        }
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    /**
     * code is either the response status (for example 1 when the list was empty) or a NetException
     * code from onError.
     */
    public abstract void onRequestFailed(int code, String responseString);

    public abstract void onFramesLoaded(List<Frame> frames);

    public abstract void onAdsLoaded(List<TrackingEvent> trackingEvents, CampaignUnit body);

    @Override
    public void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    public void onSuccess(NetResponse<JSONObject> netResponse) {
        super.onSuccess(netResponse);

        if (netResponse != null) {
            final ResponseContext responseContext = netResponse.context;
            if (responseContext != null) {
                if (responseType == 0) {
                    handleAdsResponse(responseContext.events, netResponse.body);
                } else if (responseType == 1) {
                    handleFramesResponse(responseContext.events, netResponse.body);
                }
            }
        }
    }

    @Override
    public void onError(NetException exception) {
        // The error code is logged and then passed unchanged to onRequestFailed, with a readable
        // message built by ErrorMessages.
        LogUtil2.error(logTag, TextDecoder.decode(171, new byte[]{}) + exception.code);
        onRequestFailed(exception.code, ErrorMessages.getErrorMessage(exception));
    }
}
