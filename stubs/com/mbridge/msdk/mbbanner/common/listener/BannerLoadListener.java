package com.mbridge.msdk.mbbanner.common.listener;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.error.ErrorInfo;

// Stand-in for the bundled ad SDK's BannerLoadListener (missing from the first commit): the result of
// a banner load.
public interface BannerLoadListener {
    void onLoadSuccess(String unitId, CampaignUnit unit, boolean isCache);
    void onLoadFailed(ErrorInfo info);
    void onRefreshFailed(ErrorInfo info);
    void onPreloadReady(String unitId, int adCount, boolean isOffline);
}
