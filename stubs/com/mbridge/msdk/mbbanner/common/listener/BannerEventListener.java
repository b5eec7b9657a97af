package com.mbridge.msdk.mbbanner.common.listener;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.error.ErrorInfo;

import java.util.List;

// Stand-in for the bundled ad SDK's BannerEventListener (missing from the first commit): what a shown
// banner reports to its controller.
public interface BannerEventListener {
    void onAdLoaded(List<CampaignEx> ads);
    void onClick();
    void onLogImpression(CampaignEx ad);
    void onLeaveApp();
    void onShowFullScreen();
    void onCloseFullScreen();
    void onCloseBanner();
    void onError(ErrorInfo info);
}
