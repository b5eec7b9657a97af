/*
 * Collects template identifiers from a campaign's template URLs and reports them as part of a
 * metrics event for the given unit. The identifiers are query parameters read from the template
 * URL and the reward template URL. Each one is added to the event only if it is present. Empty
 * inputs end the call without a report, and any exception is swallowed, with its stack printed
 * only in debug builds.
 */
package com.mbridge.msdk.video.module.report;

import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsEvent;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsReporter;
import com.mbridge.msdk.foundation.tools.HtmlUtils;

import strings.StringDecoder;
import text.StringResolver;

public final class TemplateReporter {

    public static void reportTemplateMetrics(String unitId, CampaignEx campaign, MetricsEvent metricsEvent) {
        if (TextUtils.isEmpty(unitId) || campaign == null || metricsEvent == null) {
            return;
        }
        try {
            String mofTemplateUrl = campaign.getMof_template_url();
            String templateCampaignIdStr = "";
            String templateIdStr = "";
            // Parameters are read only when a template URL exists. Each is put into the event only
            // when it is non-empty, so absent values never add empty keys.
            if (!TextUtils.isEmpty(mofTemplateUrl)) {
                templateCampaignIdStr = HtmlUtils.getUrlParameter(mofTemplateUrl, StringResolver.resolve(0, new byte[]{}));
                templateIdStr = HtmlUtils.getUrlParameter(mofTemplateUrl, StringResolver.resolve(55, new byte[]{}));
            }
            if (!TextUtils.isEmpty(templateCampaignIdStr)) {
                metricsEvent.put(StringResolver.resolve(101, new byte[]{}), templateCampaignIdStr);
            }
            if (!TextUtils.isEmpty(templateIdStr)) {
                metricsEvent.put(StringDecoder.decode(241, new byte[]{}), templateIdStr);
            }
            String rewardCampaignIdStr = "";
            // The reward template mode is optional. Without it or its URL, only the template
            // fields can be added.
            CampaignEx.RewardTemplateMode rewardTemplateMode = campaign.getRewardTemplateMode();
            if (rewardTemplateMode != null) {
                String url = rewardTemplateMode.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    rewardCampaignIdStr = HtmlUtils.getUrlParameter(url, StringResolver.resolve(77, new byte[]{}));
                }
            }
            if (!TextUtils.isEmpty(rewardCampaignIdStr)) {
                metricsEvent.put(StringResolver.resolve(225, new byte[]{}), rewardCampaignIdStr);
            }
            // The report is sent even when no template fields were added.
            MetricsReporter.getInstance().reportCampaign(unitId, campaign, metricsEvent);
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }

    }
}
