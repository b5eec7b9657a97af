package com.mbridge.msdk.reward.adapter;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.error.ErrorInfo;
import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics;

import java.util.List;

// Stand-in for the bundled ad SDK's reward adapter callback (missing from the first commit).
public interface RewardAdapterCallback {
    void onCampaignLoaded(String requestId, ReportMetrics reportMetrics);

    void onVideoLoaded(List<CampaignEx> campaigns, ReportMetrics reportMetrics);

    void onLoadFailed(List<CampaignEx> campaigns, ErrorInfo errorInfo, ReportMetrics reportMetrics);
}
