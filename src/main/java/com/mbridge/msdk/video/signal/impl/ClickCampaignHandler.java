/*
 * Handles a click on a video campaign and can add device info to a JSON payload. handleNoticeClick
 * reads a numeric type from the campaign's notice URL and sets the inherited countDownState to
 * true only when that type is 2. It then hands the state to a lazily created ClickHandler, lets it
 * handle the campaign, and reports video start through VideoTrackingReporter. addDeviceInfo and
 * appendExtras each take the caller's JSONObject, and appendExtras leaves it unchanged.
 */
package com.mbridge.msdk.video.signal.impl;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.mbridge.msdk.click.ClickHandler;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.SdkConstants;
import com.mbridge.msdk.foundation.tools.DeviceInfo;
import com.mbridge.msdk.video.module.report.VideoTrackingReporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles notice clicks for a video campaign and adds device info to JSON payloads.
 */


public class ClickCampaignHandler extends CountDownStartTask {
    public boolean enabled = true;

    /**
     * Builds the ClickHandler on the first call from the application context and the inherited
     * campaign field, then returns that same instance on every later call.
     */
    private ClickHandler getClickHandler() {
        if (clickHandler == null) {
            clickHandler = new ClickHandler(SdkController.getInstance().getContext(), campaign);
        }
        return clickHandler;
    }


    public void appendExtras(JSONObject jo) {

    }

    public void addDeviceInfo(JSONObject jo) {
        DeviceInfo deviceInfoCollector = new DeviceInfo(SdkController.getInstance().getContext());
        try {
            jo.put(e.a_2.c(73, new byte[]{}), deviceInfoCollector.getInfo());
        } catch (JSONException ex) {
            // JSONException is checked, so it is rethrown unchecked and the caller sees the
            // failure instead of a silently missing key.
            throw new RuntimeException(ex);
        }

    }


    public void handleNoticeClick(CampaignEx campaign, Context context) {
        // Stays 0 when the URL has no such query parameter, the value is empty, or parsing throws.
        // For example, a query value of "2" gives type 2 and a true countdown state.
        int type = 0;
        String noticeUrl = campaign.getNoticeUrl();
        try {
            Uri uri = Uri.parse(noticeUrl);
            String stringType = uri.getQueryParameter(SdkConstants.NOTICE_TYPE_KEY);
            if (!TextUtils.isEmpty(stringType)) {
                type = Integer.parseInt(stringType);
            }

        } catch (Throwable ex) {
            // unparsable URL or type: keep type 0
        }
        this.countDownState.setValue(type == 2);
        // The state is set before it is passed to the handler, so handleCampaign sees this click's
        // value.
        this.getClickHandler().setCountDownState(countDownState);
        getClickHandler().handleCampaign(campaign);
        VideoTrackingReporter.trackVideoStartOnce(SdkController.getInstance().getContext(), campaign);
    }
}
