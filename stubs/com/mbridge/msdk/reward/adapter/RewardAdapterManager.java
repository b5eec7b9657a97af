package com.mbridge.msdk.reward.adapter;

import android.content.Context;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.error.ErrorInfo;

import java.util.concurrent.CopyOnWriteArrayList;

// Stand-in for the bundled ad SDK's reward resource manager (missing from the first commit). It
// has no downloader: the campaigns' resources count as loaded as they are, and the template
// preload answers at once. It keeps the units whose resources it was asked for.
public class RewardAdapterManager {
    private static final RewardAdapterManager INSTANCE = new RewardAdapterManager();
    private final CopyOnWriteArrayList<String> loadedUnits = new CopyOnWriteArrayList<>();

    public interface RewardAdapterListener {
        void onResourceSuccess(String placementId, String unitId, String requestId, String url);

        void onResourceFailed(String placementId, String unitId, ErrorInfo errorInfo);
    }

    public static RewardAdapterManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoaded(String unitId) {
        return loadedUnits.contains(unitId);
    }

    public void clear() {
        loadedUnits.clear();
    }

    public void loadResources(Context context, boolean hasTemplate, int nscpt, boolean bidding, int adType,
            String placementId, String unitId, String requestId, CopyOnWriteArrayList<CampaignEx> campaigns,
            RewardResourceLoader.CampaignLoadListener loadListener, RewardAdapterListener adapterListener) {
        loadedUnits.addIfAbsent(unitId);
        if (adapterListener != null) {
            adapterListener.onResourceSuccess(placementId, unitId, requestId, null);
        }
        if (loadListener != null) {
            loadListener.onCampaignsLoaded(placementId, unitId, requestId, campaigns);
        }
    }

    public void preloadTemplate(Context context, CampaignEx campaign, String placementId, String unitId,
            String requestId, RewardResourceLoader.PreloadListener listener) {
        if (listener != null) {
            listener.onPreloadSuccess(placementId, unitId, requestId, requestId);
        }
    }
}
