package com.mbridge.msdk.videocommon;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

// Stand-in for the bundled ad SDK's video helper (missing from the first commit): it keeps the
// recorded template entries (unit id + request id + url, one string each) and the campaigns
// cached in memory by ad type.
public class VideoCommonHelper {
    private static final Set<String> entries = ConcurrentHashMap.newKeySet();
    private static final Map<Integer, List<CampaignEx>> campaigns = new ConcurrentHashMap<>();

    public static void recordEntry(String entry) {
        if (entry != null) {
            entries.add(entry);
        }
    }

    public static boolean hasEntry(String entry) {
        return entry != null && entries.contains(entry);
    }

    public static void cacheCampaign(int adType, CampaignEx campaign) {
        if (campaign != null) {
            campaigns.computeIfAbsent(adType, k -> new CopyOnWriteArrayList<>()).add(campaign);
        }
    }

    public static List<CampaignEx> getCachedCampaigns(int adType) {
        List<CampaignEx> list = campaigns.get(adType);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    // Drops the entries recorded for one unit.
    public static void clearUnit(String unitId) {
        if (unitId != null) {
            entries.removeIf(e -> e.startsWith(unitId));
        }
    }

    // Drops the campaigns cached in memory.
    public static void clear() {
        campaigns.clear();
    }
}
