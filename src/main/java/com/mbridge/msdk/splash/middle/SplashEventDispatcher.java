/*
 * Passes splash show events to the app's show listener and keeps the controller's showing flag in
 * step. It sends reports for show failure, show success, dismiss types 4, 5 and 6, and zoom-out
 * start. Each instance is bound to one campaign, whose data goes into those reports.
 */
package com.mbridge.msdk.splash.middle;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.report.ReportHelper2;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.splash.report.SplashReport;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashEventDispatcher {
    private MBSplashShowListener listener;
    private CampaignEx campaign;
    private SplashController controller;

    public SplashEventDispatcher(final SplashController controller, MBSplashShowListener listener, CampaignEx campaign) {
        this.controller = controller;
        this.listener = listener;
        this.campaign = campaign;
    }

    /**
     * showing is cleared before the report and callback, so the controller's token lookups return
     * to the load manager.
     */
    public void onShowFailed(MBridgeIds mBridgeIds, String reason) {
        if (controller != null) {
            controller.showing = false;
        }
        ReportHelper2.reportShowFailed(SdkController.getInstance().getContext(), campaign, mBridgeIds.getUnitId(), reason);
        if (listener != null) {
            listener.onShowFailed(mBridgeIds, reason);
        }
    }

    /**
     * The report extras hold the timeout, the allow-skip setting as 1 or 0, and the ad count. A
     * JSONException is only logged, and the report is still sent with whatever keys were added.
     */
    public void onShowSuccess(MBridgeIds mBridgeIds) {
        if (controller != null) {
            controller.showing = true;
        }
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(e.a_2.c(117, new byte[]{}), controller.getTimeoutSeconds());
            jsonObject.put(e.a_2.c(53, new byte[]{}), controller.isAllowSkip() ? 1 : 0);
            jsonObject.put(e.a_2.c(146, new byte[]{}), controller.getAdCount());
        } catch (JSONException exception) {

            String message = I.d_2.a(92, new byte[]{}) + exception.getMessage();
            LogUtil2.i(e.a_2.c(47,
                    new byte[]{}), message);
        }

        ReportHelper2.reportShowSuccess(SdkController.getInstance().getContext(), campaign, mBridgeIds.getUnitId(), jsonObject.toString());
        if (listener != null) {
            listener.onShowSuccessed(mBridgeIds);
        }
    }

    public void onAdClicked(MBridgeIds mBridgeIds) {
        if (listener != null) {
            listener.onAdClicked(mBridgeIds);
        }
    }

    /**
     * The listener is called before showing is cleared, and only dismiss types 4, 5 and 6 produce
     * a campaign status report.
     */
    public void onDismissed(MBridgeIds mBridgeIds, int dismissType) {
        if (listener != null) {
            listener.onDismiss(mBridgeIds, dismissType);
        }
        if (controller != null) {
            controller.showing = false;
        }
        if (dismissType == 6 || dismissType == 4 || dismissType == 5) {
            SplashReport.reportCampaignStatusWithCode(campaign, mBridgeIds.getUnitId(), dismissType);
        }
    }

    public void onAdTick(MBridgeIds mBridgeIds, long millisUntilFinished) {
        if (listener != null) {
            listener.onAdTick(mBridgeIds, millisUntilFinished);
        }
    }

    /**
     * The listener receives only the ids. Duration, comeFrom and viewType go to the progress
     * report alone.
     */
    public void onZoomOutStart(MBridgeIds mBridgeIds, int duration, int comeFrom, int viewType) {
        if (listener != null) {
            listener.onZoomOutPlayStart(mBridgeIds);
        }

        SplashReport.reportVideoProgress(campaign, mBridgeIds.getUnitId(), duration, comeFrom, viewType);
    }
}
