package com.mbridge.msdk.scheme.applet;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Stand-in for the bundled ad SDK's applet model store (missing from the first commit): the
// model kept for each campaign id; none until one is stored.
public class AppletModelManager {
    private static final AppletModelManager INSTANCE = new AppletModelManager();
    private final Map<String, AppletsModel> models = new ConcurrentHashMap<>();

    public static AppletModelManager getInstance() {
        return INSTANCE;
    }

    public AppletsModel get(CampaignEx campaign) {
        if (campaign == null || campaign.getId() == null) {
            return null;
        }
        return models.get(campaign.getId());
    }

    public void replace(AppletsModel model, CampaignEx campaign) {
        if (model != null && campaign != null && campaign.getId() != null) {
            models.put(campaign.getId(), model);
        }
    }
}
