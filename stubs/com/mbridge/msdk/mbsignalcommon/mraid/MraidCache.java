package com.mbridge.msdk.mbsignalcommon.mraid;

import java.util.concurrent.ConcurrentHashMap;

// Stand-in for the bundled ad SDK's MraidCache (missing from the first commit): the MRAID markup kept per
// campaign id until it is reported; get answers null for a campaign with none kept.
public class MraidCache {
    private static final ConcurrentHashMap<String, String> CACHE = new ConcurrentHashMap<String, String>();

    public static String get(String campaignId) {
        return campaignId == null ? null : CACHE.get(campaignId);
    }

    public static void remove(String campaignId) {
        if (campaignId != null) {
            CACHE.remove(campaignId);
        }
    }
}
