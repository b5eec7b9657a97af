package com.mbridge.msdk.videocommon.download;

import android.content.Context;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.videocommon.listener.VideoCacheListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

// Stand-in for the bundled ad SDK's per-unit video cache (missing from the first commit). It keeps
// each unit's campaigns and listener; it has no downloader, so load() counts the unit's videos as
// cached and tells the listener so. No download task is ever stored, so getTask() finds none.
public class VideoUnitCacheManager {
    private static final VideoUnitCacheManager INSTANCE = new VideoUnitCacheManager();
    private final Map<String, CopyOnWriteArrayList<CampaignEx>> campaigns = new ConcurrentHashMap<>();
    private final Map<String, VideoCacheListener> listeners = new ConcurrentHashMap<>();
    private final Map<String, Boolean> loaded = new ConcurrentHashMap<>();

    public static VideoUnitCacheManager getInstance() {
        return INSTANCE;
    }

    public void createUnitCache(Context context, String unitId, CopyOnWriteArrayList<CampaignEx> list, int adType,
            VideoCacheListener listener) {
        if (unitId == null) {
            return;
        }
        campaigns.put(unitId, list == null ? new CopyOnWriteArrayList<>() : list);
        loaded.remove(unitId);
        if (listener != null) {
            listeners.put(unitId, listener);
        } else {
            listeners.remove(unitId);
        }
    }

    public void load(String unitId) {
        if (unitId == null || !campaigns.containsKey(unitId)) {
            return;
        }
        loaded.put(unitId, Boolean.TRUE);
        VideoCacheListener listener = listeners.get(unitId);
        if (listener != null) {
            listener.onLoadSuccess(unitId);
        }
    }

    public boolean isReady(int adType, String unitId, boolean bid) {
        return unitId != null && Boolean.TRUE.equals(loaded.get(unitId));
    }

    // The same check under the names other callers use.
    public boolean isCacheReady(int adType, String unitId, boolean bid) {
        return isReady(adType, unitId, bid);
    }

    public boolean isUnitCached(int adType, String unitId, boolean bid) {
        return isReady(adType, unitId, bid);
    }

    public List<CampaignEx> getCampaigns(String unitId) {
        List<CampaignEx> list = unitId == null ? null : campaigns.get(unitId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public VideoCacheTask getTask(String unitId, String url) {
        return null;
    }

    public void stop(boolean clear) {
        loaded.clear();
        if (clear) {
            campaigns.clear();
            listeners.clear();
        }
    }
}
