package com.mbridge.msdk.reward.adapter;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.error.ErrorInfo;
import com.mbridge.msdk.videocommon.resource.ResourceInfo;

import java.util.concurrent.CopyOnWriteArrayList;

// Stand-in for the bundled ad SDK's reward resource loader (missing from the first commit): the
// listener types of its campaign, resource and template-preload loads.
public class RewardResourceLoader {
    public interface CampaignLoadListener {
        void onCampaignsLoaded(String reqType, String reqId, String unitId, CopyOnWriteArrayList<CampaignEx> campaigns);

        void onCampaignsLoadFailed(CopyOnWriteArrayList<CampaignEx> campaigns, ErrorInfo error);
    }

    public interface ResourceLoadListener {
        void onResourceLoaded(String reqType, String reqId, String unitId, String showId, String code, ResourceInfo data);

        void onResourceLoadFailed(String reqType, String reqId, String unitId, ResourceInfo data, ErrorInfo error);
    }

    public interface PreloadListener {
        void onPreloadSuccess(String code, String msg, String adapterName, String showId);

        void onPreloadFailed(String reqType, String exId, ErrorInfo error);
    }
}
