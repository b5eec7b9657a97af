package com.mbridge.msdk.foundation.same;

import org.json.JSONObject;

// Stand-in for the bundled ad SDK's campaign JSON helper (missing from the first commit).
public class CampaignUtil {
    public static JSONObject parseJson(String text) {
        try {
            return text == null ? null : new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether the campaign's app is installed on the device. */
    public static boolean isInstalled(android.content.Context context, com.mbridge.msdk.foundation.entity.CampaignEx campaign) {
        return campaign != null && com.mbridge.msdk.foundation.tools.CampaignUtils.isPackageInstalled(context, campaign.getPackageName());
    }
}
