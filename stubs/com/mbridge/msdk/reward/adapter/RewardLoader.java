package com.mbridge.msdk.reward.adapter;

import android.content.Context;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.error.ErrorInfo;
import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics;

import java.util.List;

// Stand-in for the bundled ad SDK's reward campaign loader (missing from the first commit): the
// timer's background load of a unit. load() requests the unit's campaigns as the reward adapter
// does (over the SDK's HTTP path) and hands the ready campaigns or the failure to its listener.
public class RewardLoader {
    private final Context context;
    private final String placementId;
    private final String unitId;
    private boolean cacheOnly;
    private RewardLoadListener listener;

    public RewardLoader(Context context, String placementId, String unitId) {
        this.context = context;
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setCacheOnly(boolean cacheOnly) { this.cacheOnly = cacheOnly; }
    public void setListener(RewardLoadListener listener) { this.listener = listener; }

    public void load(int type, int timeoutMs, boolean bid, ReportMetrics metrics) {
        RewardAdapter adapter = new RewardAdapter(context, placementId, unitId);
        adapter.setInterstitial(cacheOnly);
        adapter.setBidding(bid);
        adapter.setCallback(new RewardAdapterCallback() {
            @Override
            public void onCampaignLoaded(String requestId, ReportMetrics reportMetrics) {
            }

            @Override
            public void onVideoLoaded(List<CampaignEx> campaigns, ReportMetrics reportMetrics) {
                RewardLoadListener l = listener;
                if (l != null) {
                    l.onLoadSuccess(campaigns, reportMetrics);
                }
            }

            @Override
            public void onLoadFailed(List<CampaignEx> campaigns, ErrorInfo errorInfo, ReportMetrics reportMetrics) {
                RewardLoadListener l = listener;
                if (l != null) {
                    l.onLoadFailed(campaigns, errorInfo, reportMetrics);
                }
            }
        });
        adapter.prepareAdapter(type, Math.max(1, timeoutMs / 1000), false, "", false, metrics);
    }
}
