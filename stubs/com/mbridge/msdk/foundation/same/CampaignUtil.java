package com.mbridge.msdk.foundation.same;

import org.json.JSONObject;

// Stand-in for the bundled ad SDK's CampaignUtil class (missing from the first commit): only the
// members its callers use.
public class CampaignUtil {

    public static JSONObject parseJson(String p0) {
        return null;
    }
}
