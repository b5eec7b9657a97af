package com.mbridge.msdk.reward.adapter;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.error.ErrorInfo;
import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics;

import java.util.List;

// Stand-in for the bundled ad SDK's reward load listener (missing from the first commit).
public interface RewardLoadListener {
    void onLoadSuccess(List<CampaignEx> campaigns, ReportMetrics metrics);

    void onLoadFailed(List<CampaignEx> campaigns, ErrorInfo errorInfo, ReportMetrics metrics);

    void onLoadFailed(String errorMsg, ReportMetrics metrics);
}
