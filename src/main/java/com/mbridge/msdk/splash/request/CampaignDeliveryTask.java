/*
 * Runs on the main thread after CampaignParseTask posts it, and hands the parsed campaign unit
 * from that task back to its SplashCampaignRequest. A unit with at least one ad goes to
 * onCampaignUnitLoaded and then saveRequestTime. Anything else becomes one onLoadFailed call
 * carrying the parse task's result code.
 */
package com.mbridge.msdk.splash.request;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignUnit;

class CampaignDeliveryTask implements Runnable {
    final CampaignParseTask parseTask;
    final CampaignUnit campaignUnit;


    CampaignDeliveryTask(CampaignParseTask campaignParseTask, CampaignUnit campaignUnit) {
        this.parseTask = campaignParseTask;
        this.campaignUnit = campaignUnit;
    }

    @Override
    public void run() {
        // A null unit, a null ad list and an empty ad list all take the failure branch. On success
        // the parse task's tracking events list is passed as the first argument.
        if (campaignUnit != null && this.campaignUnit.getAds() != null && this.campaignUnit.getAds().size() > 0) {
            this.parseTask.campaignRequest.onCampaignUnitLoaded(this.parseTask.frames, this.campaignUnit);
            this.parseTask.campaignRequest.saveRequestTime(this.campaignUnit.getAds().size());
        } else {
            String msg = null;
            if (this.campaignUnit != null) {
                msg = this.campaignUnit.getMsg();
            }
            // Falls back to a string read from the raw response when the unit was null or carried
            // no message.
            if (TextUtils.isEmpty(msg)) {
                msg = this.parseTask.response.optString(e.a_2.c(179, new byte[]{}));
            }

            this.parseTask.campaignRequest.onLoadFailed(this.parseTask.resultCode, msg);
        }
    }
}
