/*
 * Abstract network callback for splash campaign requests that turns a JSON response into either
 * loaded campaigns or a failure callback. onSuccess picks a path by requestType. Type 0 parses on
 * a cached thread pool via CampaignParseTask and delivers through onCampaignUnitLoaded on the main
 * thread. Type 1 parses on the calling thread and delivers the unit's frames through
 * onFramesLoaded. Network errors and status values other than 1 go straight to onLoadFailed.
 * extraInfo must be set before the response arrives, since both parse paths pass it to the parser.
 */
package com.mbridge.msdk.splash.request;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.entity.CampaignUnitParser;
import com.mbridge.msdk.foundation.same.net.BaseRequest;
import com.mbridge.msdk.foundation.same.net.NetResponse;
import com.mbridge.msdk.foundation.same.net.exception.NetException;
import com.mbridge.msdk.foundation.same.net.toolbox.ResponseContext;
import com.mbridge.msdk.foundation.same.net.utils.ErrorMessages;
import com.mbridge.msdk.foundation.same.threadpool.ThreadPools;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.tracker.network.TrackingEvent;

import java.util.List;

import org.json.JSONObject;

public abstract class SplashCampaignRequest extends BaseRequest<JSONObject> {
    private static final String TAG = I.d_2.a(214, new byte[]{});

    /**
     * Selects the response path in onSuccess; values other than 0 and 1 make onSuccess drop the
     * response with no callback at all.
     */
    private int requestType;
    /**
     * Package-private so CampaignParseTask can hand it to the parser; it stays null unless
     * setExtraInfo is called.
     */
    String extraInfo;

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public abstract void onFramesLoaded(List<Frame> frames);

    public abstract void onLoadFailed(int errorCode, String errorMsg);

    // Parses the campaign unit on a worker thread; the result is delivered on the main thread.
    private void handleResponseAsync(List<TrackingEvent> events, JSONObject jSONObject) {
        // Only a status of exactly 1 counts as success; a missing key reads as 0 through optInt
        // and so goes to onLoadFailed.
        int status = jSONObject.optInt(e.a_2.c(141, new byte[]{}));


        if (1 == status) {
            calcRequestTime(System.currentTimeMillis());
            String type = jSONObject.optString(e.a_2.c(160, new byte[]{}));

            // status is always 1 here, so a later parse failure in CampaignDeliveryTask reports
            // error code 1.
            Runnable task = new CampaignParseTask(this, type, jSONObject, events, status);
            ThreadPools.getCachedPool().execute(task);
        } else {
            onLoadFailed(status, jSONObject.optString(I.d_2.a(228, new byte[]{})));
        }
    }


    @Override
    public void onError(NetException netException) {
        LogUtil2.log(TAG, I.d_2.a(112, new byte[]{}) + netException.code);
        onLoadFailed(netException.code, ErrorMessages.getErrorMessage(netException));
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onSuccess(NetResponse<JSONObject> netResponse) {
        // super.onSuccess runs before the null checks, so it is called even for a null response.
        super.onSuccess(netResponse);

        if (netResponse == null) {
            return;
        }

        ResponseContext baseResponse = netResponse.responseContext;
        if (baseResponse == null) {
            return;
        }
        int i = this.requestType;
        if (i == 0) {
            handleResponseAsync(baseResponse.events, netResponse.result);
        } else if (i == 1) {
            handleResponse(baseResponse.events, netResponse.result);
        }
    }


    private void handleResponse(List<TrackingEvent> list, JSONObject jSONObject) {
        // Same success rule as handleResponseAsync, but parsing and every callback happen on the
        // thread that called onSuccess.
        int status = jSONObject.optInt(I.d_2.a(145, new byte[]{}));

        if (1 == status) {
            calcRequestTime(System.currentTimeMillis());
            String type = jSONObject.optString(I.d_2.a(154, new byte[]{}));
            CampaignUnit campaignUnit;
            if (e.a_2.c(114, new byte[]{}).equals(type)) {
                campaignUnit = CampaignUnitParser.parseV5CampaignUnit(jSONObject.optJSONObject(I.d_2.a(227, new byte[]{})), extraInfo);
            } else {
                campaignUnit = CampaignUnitParser.parseCampaignUnit(jSONObject.optJSONObject(e.a_2.c(126, new byte[]{})), extraInfo);
            }


            // A unit counts as loaded only with a non-empty frame list; saveRequestTime gets the
            // frame count, e.g. 3 frames passes 3.
            if (campaignUnit != null && campaignUnit.getListFrames() != null && campaignUnit.getListFrames().size() > 0) {
                List<Frame> mListFrames = campaignUnit.getListFrames();
                onFramesLoaded(mListFrames);
                saveRequestTime(mListFrames.size());
            } else {
                String msg = null;
                if (campaignUnit != null) {
                    msg = campaignUnit.getMsg();
                }

                if (TextUtils.isEmpty(msg)) {
                    msg = jSONObject.optString(e.a_2.c(150, new byte[]{}));
                }

                // status is 1 on this branch, so an empty or unparseable unit is reported with
                // code 1 and either the unit's message or the response fallback.
                onLoadFailed(status, msg);

            }
        } else {
            onLoadFailed(status, jSONObject.optString(I.d_2.a(140, new byte[]{})));
        }

    }


    /**
     * Called from CampaignDeliveryTask on the main thread with the response's tracking events and
     * a unit holding at least one ad.
     */
    public abstract void onCampaignUnitLoaded(List<TrackingEvent> events, CampaignUnit campaignUnit);


}
