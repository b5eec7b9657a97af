package com.mbridge.msdk.video.bt.component;

import com.mbridge.msdk.video.bt.module.MBridgeBTVideoView;

import java.util.concurrent.ConcurrentHashMap;

// Stand-in for the bundled ad SDK's registry of web-template video views (missing from the first
// commit): the bridge registers each video view under its instance id and removes it when the
// container is destroyed.
public class LegacyRecordFileObserver {
    private static final LegacyRecordFileObserver INSTANCE = new LegacyRecordFileObserver();
    private final ConcurrentHashMap<String, MBridgeBTVideoView> views = new ConcurrentHashMap<>();

    public static LegacyRecordFileObserver getInstance() {
        return INSTANCE;
    }

    public void register(String instanceId, MBridgeBTVideoView view) {
        if (instanceId != null && view != null) {
            views.put(instanceId, view);
        }
    }

    public MBridgeBTVideoView get(String instanceId) {
        return instanceId == null ? null : views.get(instanceId);
    }

    public void remove(String instanceId) {
        if (instanceId != null) {
            views.remove(instanceId);
        }
    }
}
