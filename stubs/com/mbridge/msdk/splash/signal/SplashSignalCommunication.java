package com.mbridge.msdk.splash.signal;

import android.content.Context;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.List;

// Stand-in for the bundled ad SDK's SplashSignalCommunication (missing from the first commit): what the
// HTML splash's page may ask for (its request, url, campaigns, cache state and template).
public class SplashSignalCommunication {
    private final Context context;
    private final String requestId;
    private final String url;
    private List<CampaignEx> campaigns;
    private int fromCache;
    private int templateType;

    public SplashSignalCommunication(Context context, String requestId, String url) {
        this.context = context;
        this.requestId = requestId;
        this.url = url;
    }

    public void setCampaigns(List<CampaignEx> campaigns) { this.campaigns = campaigns; }
    public List<CampaignEx> getCampaigns() { return campaigns; }
    public void setIsFromCache(int fromCache) { this.fromCache = fromCache; }
    public void setTemplateType(int templateType) { this.templateType = templateType; }
}
