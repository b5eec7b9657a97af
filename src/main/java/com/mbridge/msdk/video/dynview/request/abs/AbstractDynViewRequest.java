/*
 * Base response listener that turns a JSON reply for a dynamic-view request into either a
 * CampaignUnit or a failure callback. onSuccess hands the reply and its tracking events to
 * parseResponse, which checks a status field, picks the V5 or the default campaign parser by a
 * version field, and then calls onUnitReceived or onRequestFailed. Network errors reach
 * onRequestFailed through onError. Subclasses supply the two abstract callbacks and receive
 * results only through them.
 */
package com.mbridge.msdk.video.dynview.request.abs;

import StringDecoderA.StringDecoder;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.entity.CampaignUnitParser;
import com.mbridge.msdk.foundation.same.net.NetResponse;
import com.mbridge.msdk.foundation.same.net.ResponseListener;
import com.mbridge.msdk.foundation.same.net.exception.NetException;
import com.mbridge.msdk.foundation.same.net.toolbox.ResponseContext;
import com.mbridge.msdk.foundation.same.net.utils.ErrorMessages;
import com.mbridge.msdk.tracker.network.TrackingEvent;

import java.util.List;

import org.json.JSONObject;

public abstract class AbstractDynViewRequest extends ResponseListener<JSONObject> {
    /**
     * onSuccess parses a reply only while this stays 0; any other value makes replies be ignored.
     */
    private int requestStatus;
    private String unitId;

    public abstract void onRequestFailed(int i, String str);

    public abstract void onUnitReceived(List<TrackingEvent> list, CampaignUnit campaignUnit);

    @Override
    public void onError(NetException netException) {
        // Network failures use the exception's error code plus a message from ErrorMessages, so
        // subclasses handle them the same way as failures reported by the server.
        onRequestFailed(netException.errorCode, ErrorMessages.getErrorMessage(netException));
    }

    /**
     * Only status 1 counts as success; any other value, including a missing field, which optInt
     * reads as 0, fails with a message field from the reply. The request time is computed before
     * parsing, so it is recorded even when no ads come back.
     */
    private void parseResponse(List<TrackingEvent> list, JSONObject jSONObject) {
        int optInt = jSONObject.optInt(StringDecoder.decode(191, new byte[0]));
        if (1 == optInt) {
            CampaignUnit campaignUnit;
            calcRequestTime(System.currentTimeMillis());
            String optString = jSONObject.optString(StringDecoder.decode(243, new byte[0]));
            // the response version decides which parser reads the payload
            if (StringDecoder.decode(219, new byte[0]).equals(optString)) {
                campaignUnit = CampaignUnitParser.parseV5CampaignUnit(jSONObject.optJSONObject(ConfigKeys.StringDecoder.decode(22, new byte[0])), this.unitId);
            } else {
                campaignUnit = CampaignUnitParser.parseCampaignUnit(jSONObject.optJSONObject(ConfigKeys.StringDecoder.decode(107, new byte[0])), this.unitId);
            }
            // A null unit or an empty ad list fails with code 1. The message is the unit's msg,
            // falling back to a field of the reply when the unit is null or msg is empty.
            if (campaignUnit == null
                    || campaignUnit.getAds() == null
                    || campaignUnit.getAds().size() <= 0) {
                String msg;
                if (campaignUnit != null) {
                    msg = campaignUnit.getMsg();
                } else {
                    msg = null;
                }
                if (TextUtils.isEmpty(msg)) {
                    msg = jSONObject.optString(StringDecoder.decode(154, new byte[0]));
                }
                onRequestFailed(optInt, msg);
            } else {
                // The subclass gets the unit before the request time is saved with the ad count,
                // for example 3 for three ads.
                onUnitReceived(list, campaignUnit);
                saveRequestTime(campaignUnit.getAds().size());
            }
        } else {
            onRequestFailed(optInt, jSONObject.optString(StringDecoder.decode(108, new byte[0])));
        }
    }

    @Override
    public void onSuccess(NetResponse<JSONObject> netResponse) {
        // After the base handling, the reply is dropped without any callback when the response or
        // its responseContext is null or requestStatus is not 0.
        super.onSuccess(netResponse);
        if (netResponse != null) {
            ResponseContext responseContext = netResponse.responseContext;
            if (responseContext == null) {
                return;
            }
            if (this.requestStatus != 0) {
                return;
            }
            parseResponse(responseContext.trackingEvents, netResponse.result);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
}
