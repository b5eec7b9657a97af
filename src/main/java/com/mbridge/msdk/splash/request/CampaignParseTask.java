/*
 * Parses a response JSON object into a CampaignUnit off the main thread, then posts a
 * CampaignDeliveryTask to the main handler so the request's callbacks run on the main thread. The
 * delivery task reads this task's final fields directly, so they must stay package-visible and are
 * all set in the constructor before run.
 */
package com.mbridge.msdk.splash.request;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.entity.CampaignUnitParser;
import com.mbridge.msdk.foundation.same.threadpool.ThreadPools;

import java.util.List;

import org.json.JSONObject;

class CampaignParseTask implements Runnable {
    final SplashCampaignRequest campaignRequest;
    final JSONObject response;
    final List frames;
    final int resultCode;
    final String type;

    CampaignParseTask(SplashCampaignRequest splashRequest, String str, JSONObject jSONObject, List list, int i) {
        this.campaignRequest = splashRequest;
        this.type = str;
        this.response = jSONObject;
        this.frames = list;
        this.resultCode = i;

    }

    @Override
    public void run() {
        // When type equals a fixed string, the V5 parser reads one sub-object of the response;
        // otherwise the standard parser reads another. Both receive the request's extraInfo, which
        // is read here on the worker thread.
        CampaignUnit campaignUnit = I.d_2.a(131, new byte[]{}).equals(this.type) ? CampaignUnitParser.parseV5CampaignUnit(this.response.optJSONObject(e.a_2.c(190, new byte[]{})), campaignRequest.extraInfo) : CampaignUnitParser.parseCampaignUnit(this.response.optJSONObject(e.a_2.c(9, new byte[]{})), campaignRequest.extraInfo);
        ThreadPools.getMainHandler().post(new CampaignDeliveryTask(this, campaignUnit));
    }
}
