/*
 * Two static helpers for reward reporting. reportCachedData opens the report record store for the
 * context's database. When the store holds records and a unit id is given, it runs six queries and
 * passes each result list to a matching ReportCleaner method. reportCampaign builds a JSON object
 * of campaign, network and placement fields and sends it through MetricsReporter. Both return
 * quietly on null or empty inputs, and a failure is logged rather than thrown.
 */
package com.mbridge.msdk.reward.report;

import strings.StringDecoder;
import text.TextDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.db.DatabaseProvider;
import com.mbridge.msdk.foundation.db.ReportRecordStore;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.ReportData;
import com.mbridge.msdk.foundation.same.SameHelper;
import com.mbridge.msdk.foundation.same.report.ReportCleaner;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsReporter;
import com.mbridge.msdk.foundation.tools.CampaignUtils;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogUtil2;

import java.util.List;

import org.json.JSONObject;

// Provides cached-data and campaign report helpers.
public class RewardReport {
    public static void reportCachedData(Context context, String unitId) {
        if (context != null) {
            try {
                ReportRecordStore rtdb = ReportRecordStore.forDatabase(DatabaseProvider.getDatabase(context));
                // Returns early on an empty unit id, a missing store or a count of zero or less.
                // The unit id is only checked here and is not used in any query.
                if (TextUtils.isEmpty(unitId) || rtdb == null || rtdb.getCount() <= 0) {
                    return;
                }
                List<ReportData> staleReports = rtdb.queryReports(StringDecoder.decode(53, new byte[]{}));
                List<ReportData> allCampaigns = rtdb.queryReports(TextDecoder.decode(67, new byte[]{}));
                List<ReportData> oldReports = rtdb.queryReports(TextDecoder.decode(232, new byte[]{}));
                List<ReportData> failedReports = rtdb.queryReports(TextDecoder.decode(143, new byte[]{}));
                List<ReportData> endedReports = rtdb.queryReports(StringDecoder.decode(95, new byte[]{}));
                List<ReportData> expiredReports = rtdb.queryReports(StringDecoder.decode(120, new byte[]{}));
                // All six lists are fetched before any removal starts, so every query sees the
                // store as it was before cleanup, even though the cleaners run in a different
                // order.
                ReportCleaner.removeCampaigns(allCampaigns);
                ReportCleaner.removeStale(staleReports);
                ReportCleaner.removeOld(oldReports);
                ReportCleaner.removeFailed(failedReports);
                ReportCleaner.removeLoaded(endedReports);
                ReportCleaner.removeExpired(expiredReports);
            } catch (Exception e) {
                // Only the exception message is logged, and the stack trace is dropped.
                String exceptionMessage = e.getMessage();
                LogUtil2.logError(StringDecoder.decode(139, new byte[]{}), exceptionMessage);
            }
        }
    }

    public static void reportCampaign(Context context, CampaignEx campaign, String placementId) {
        try {
            // All three inputs are required; otherwise nothing is sent and nothing is logged.
            if (context != null && campaign != null && !TextUtils.isEmpty(placementId)) {
                JSONObject data = new JSONObject();
                data.put(TextDecoder.decode(56, new byte[]{}), StringDecoder.decode(162, new byte[]{}));
                // The timestamp is wall-clock milliseconds taken when the payload is built.
                data.put(TextDecoder.decode(119, new byte[]{}), System.currentTimeMillis());
                data.put(TextDecoder.decode(148, new byte[]{}), campaign.getId());
                data.put(TextDecoder.decode(111, new byte[]{}), DeviceUtils.getNetworkType(context));
                data.put(TextDecoder.decode(142, new byte[]{}), placementId);
                // This field is added only when CampaignUtils reports a rtins type, so the key may
                // be absent from the payload.
                if (CampaignUtils.hasRtinsType(campaign)) {
                    data.put(TextDecoder.decode(71, new byte[]{}), campaign.getRtinsType());
                }
                // Bid status is sent as 1 or 0 rather than as a JSON boolean.
                data.put(StringDecoder.decode(49, new byte[]{}), campaign.isBidCampaign() ? 1 : 0);
                data.put(StringDecoder.decode(173, new byte[]{}), campaign.getRequestId());
                data.put(StringDecoder.decode(214, new byte[]{}), campaign.getRequestIdNotice());
                data.put(StringDecoder.decode(195, new byte[]{}), campaign.getAdSpaceT());
                if (campaign.getRewardTemplateMode() != null) {
                    int creativeType = SameHelper.getCreativeType(campaign, campaign.getRewardTemplateMode().getTemplateId());
                    // The creative type is looked up only when a reward template mode exists, and
                    // a result of -1 is left out of the payload.
                    if (creativeType != -1) {
                        data.put(TextDecoder.decode(206, new byte[]{}), creativeType);
                    }
                }
                MetricsReporter.getInstance().sendReportJson(data);
            }
        } catch (Throwable t) {
            // Catching Throwable means even errors raised while building or sending the JSON reach
            // only the log.
            String exceptionMessage = t.getMessage();
            LogUtil2.logError(StringDecoder.decode(27, new byte[]{}), exceptionMessage);
        }
    }
}
