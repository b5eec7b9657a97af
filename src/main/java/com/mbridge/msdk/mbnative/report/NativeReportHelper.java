/*
 * Builds and sends native ad metrics. reportVideoTracking fires a campaign's video tracking URLs
 * through ClickHandler. reportCampaignList and reportEvent assemble JSON objects under decoded
 * keys and pass them to MetricsReporter.report. reportWithCallback forwards a prepared metrics
 * object and callback. Each method catches its own errors and only logs them, so none of them
 * throws to the caller.
 */
package com.mbridge.msdk.mbnative.report;

import strings.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.click.ClickHandler;
import com.mbridge.msdk.foundation.controller.BaseController;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.SdkConstants;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsReporter;
import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics;
import com.mbridge.msdk.foundation.same.report.metrics.callback.MetricsCallback;
import com.mbridge.msdk.foundation.tools.CampaignUtils;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.out.Campaign;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import configkeys.KeyStringDecoder;

public class NativeReportHelper {


    public static void reportVideoTracking(Context context, CampaignEx campaignEx, String unitId) {
        try {
            // Missing tracking data at any level is a silent no-op, and empty URLs in the list are
            // skipped.
            if (campaignEx != null && campaignEx.getNativeVideoTracking() != null && campaignEx.getNativeVideoTracking().getTrackingUrls() != null) {
                Iterator iterator = campaignEx.getNativeVideoTracking().getTrackingUrls().iterator();

                while(iterator.hasNext()) {
                    String req = (String)iterator.next();
                    if (!TextUtils.isEmpty(req)) {
                        ClickHandler.sendTrackingUrl(context, campaignEx, unitId, req, false, true);
                    }
                }
            }
        } catch (Exception e) {
            String msg = e.getMessage();
            LogUtil2.error(StringDecoder.decode(203, new byte[]{}), msg);
        }
    }

    public static void reportCampaignList(Context context, List<Campaign> campaigns, String unitId) {
        try {
            // Reporting needs a context, a non-empty list and a unit id, and otherwise does
            // nothing.
            if (context != null && campaigns != null && !campaigns.isEmpty() && !TextUtils.isEmpty(unitId)) {
                JSONObject report = new JSONObject();
                report.put(KeyStringDecoder.decode(219, new byte[]{}), StringDecoder.decode(208, new byte[]{}));
                report.put(StringDecoder.decode(191, new byte[]{}), System.currentTimeMillis());
                // Only the first campaign supplies the id, request ids and rtins type, so the rest
                // of the list does not affect the report; the cast fails, and is logged below, if
                // that element is not a CampaignEx.
                CampaignEx campaignEx = (CampaignEx)campaigns.get(0);
                report.put(KeyStringDecoder.decode(235, new byte[]{}), campaignEx.getId());
                report.put(StringDecoder.decode(14, new byte[]{}), DeviceUtils.getDeviceState(context));
                report.put(StringDecoder.decode(126, new byte[]{}), unitId);
                report.put(KeyStringDecoder.decode(47, new byte[]{}), KeyStringDecoder.decode(118, new byte[]{}));
                // The rtins field is included only when CampaignUtils says the campaign has one,
                // so the report may lack that key.
                if (CampaignUtils.hasRtinsType(campaignEx)) {
                    report.put(StringDecoder.decode(6, new byte[]{}), campaignEx.getRtinsType());
                }

                report.put(KeyStringDecoder.decode(19, new byte[]{}), campaignEx.getRequestId());
                report.put(StringDecoder.decode(204, new byte[]{}), campaignEx.getRequestIdNotice());
                MetricsReporter.getInstance().report(report);
            }
        } catch (Throwable e) {
            String msg = e.getMessage();
            LogUtil2.error(StringDecoder.decode(22, new byte[]{}), msg);
        }

    }

    public static void reportEvent(Context context, String event, String unitId, boolean triggerBySdk, CampaignEx ex) {
        try {
            // Without a context, a non-empty event name and a unit id, nothing is reported.
            if (context != null && !TextUtils.isEmpty(event) && !TextUtils.isEmpty(unitId)) {
                JSONObject metrics = new JSONObject();
                metrics.put(KeyStringDecoder.decode(218, new byte[]{}), StringDecoder.decode(11, new byte[]{}));
                metrics.put(StringDecoder.decode(105, new byte[]{}), DeviceUtils.getDeviceState(context));
                metrics.put(KeyStringDecoder.decode(138, new byte[]{}), unitId);
                metrics.put(KeyStringDecoder.decode(93, new byte[]{}), System.currentTimeMillis());
                // Campaign id, ad type and both request ids are added only when a campaign is
                // given, so the event can be reported without one.
                if (ex != null) {
                    metrics.put(StringDecoder.decode(243, new byte[]{}), ex.getId());
                    metrics.put(StringDecoder.decode(30, new byte[]{}), ex.getAdType());
                    metrics.put(StringDecoder.decode(213, new byte[]{}), ex.getRequestId());
                    metrics.put(StringDecoder.decode(56, new byte[]{}), ex.getRequestIdNotice());
                }

                // This check always passes because unitId was already required to be non-empty
                // above. A unit with no entry in the static cache is reported with an empty string
                // rather than leaving the key out.
                if (!TextUtils.isEmpty(unitId)) {
                    String aid = BaseController.staticCache.get(unitId);
                    metrics.put(KeyStringDecoder.decode(123, new byte[]{}), aid != null ? aid : "");
                }

                // The global extra and source values are attached only when set, so an event
                // carries them only after something has filled SdkConstants.
                if (!TextUtils.isEmpty(SdkConstants.reportExtra)) {
                    metrics.put(StringDecoder.decode(182, new byte[]{}), SdkConstants.reportExtra);
                }

                if (!TextUtils.isEmpty(SdkConstants.reportSource)) {
                    metrics.put(StringDecoder.decode(22, new byte[]{}), SdkConstants.reportSource);
                }

                // The boolean is sent as 1 for true and 0 for false.
                metrics.put(KeyStringDecoder.decode(55, new byte[]{}), triggerBySdk ? 1 : 0);
                metrics.put(KeyStringDecoder.decode(241, new byte[]{}), event);
                MetricsReporter.getInstance().report(metrics);
            }
        } catch (Throwable e) {
            String msg = e.getMessage();
            LogUtil2.error(StringDecoder.decode(67, new byte[]{}), msg);
        }

    }


    public static void reportWithCallback(String metricsType, ReportMetrics metrics, CampaignEx campaign, Context context, MetricsCallback callback) {
        try {
            // Everything is delegated to reportWithContext, and an exception thrown there is
            // logged here instead of reaching the caller.
            MetricsReporter.getInstance().reportWithContext(metricsType, metrics, campaign, context, callback);
        } catch (Exception e) {
            String msg = e.getMessage();
            LogUtil2.error(KeyStringDecoder.decode(230, new byte[]{}), msg);
        }
    }
}
