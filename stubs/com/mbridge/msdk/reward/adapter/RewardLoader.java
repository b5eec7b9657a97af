package com.mbridge.msdk.reward.adapter;

import android.content.Context;

import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics;

// Stand-in for the bundled ad SDK's reward campaign loader (missing from the first commit). The reward request
// path is not joined up in this stand-in yet: load() answers its listener that nothing was
// loaded.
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
        RewardLoadListener l = listener;
        if (l != null) {
            l.onLoadFailed("no reward loader for unit " + unitId, metrics);
        }
    }
}
