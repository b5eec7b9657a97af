package com.mbridge.msdk.foundation.entity;

import com.mbridge.msdk.out.Frame;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// Stand-in for the bundled ad SDK's CampaignUnitParser (missing from the first commit). The SDK's
// answer keys are hidden data, so it reads the stand-in's own plain layout: "requestId", "msg",
// "sessionId" and "ads" (each ad as CampaignEx.parseCampaignWithBackData reads it); the v5 answer also
// "frames" (one Frame per entry). The second argument is the unit id the ads were requested for.
// No data: null.
public class CampaignUnitParser {
    public static CampaignUnit parseCampaignUnit(JSONObject data) {
        return parseCampaignUnit(data, null);
    }

    public static CampaignUnit parseCampaignUnit(JSONObject data, String unitId) {
        if (data == null) {
            return null;
        }
        CampaignUnit unit = new CampaignUnit();
        unit.setRequestId(data.optString("requestId", null));
        unit.setMsg(data.optString("msg", null));
        unit.setSessionId(data.optString("sessionId", null));
        JSONArray ads = data.optJSONArray("ads");
        for (int i = 0; ads != null && i < ads.length(); i++) {
            CampaignEx campaign = CampaignEx.parseCampaignWithBackData(ads.optJSONObject(i));
            if (campaign != null) {
                if (unitId != null) {
                    campaign.setCampaignUnitId(unitId);
                }
                unit.getAds().add(campaign);
            }
        }
        return unit;
    }

    public static CampaignUnit parseV5CampaignUnit(JSONObject data) {
        return parseV5CampaignUnit(data, null);
    }

    public static CampaignUnit parseV5CampaignUnit(JSONObject data, String unitId) {
        CampaignUnit unit = parseCampaignUnit(data, unitId);
        if (unit != null) {
            JSONArray frames = data.optJSONArray("frames");
            List<Frame> list = new ArrayList<Frame>();
            for (int i = 0; frames != null && i < frames.length(); i++) {
                list.add(new Frame());
            }
            unit.setListFrames(list);
        }
        return unit;
    }
}
