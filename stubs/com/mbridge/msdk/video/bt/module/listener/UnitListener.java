package com.mbridge.msdk.video.bt.module.listener;

import com.mbridge.msdk.videocommon.entity.UnitEntry;

// Stand-in for the bundled ad SDK's per-unit listener of the web-template show events (missing
// from the first commit): the OrgListener events with the unit id in front.
public interface UnitListener {
    void onLoaded(String unitId);

    void onFailed(String unitId, String reason, String description);

    void onFinished(String unitId, boolean succeeded, UnitEntry unitEntry);

    void onLoadError(String unitId, String errorDetails);

    void onStateChanged(String unitId, String identifier, String parameter);

    void onProgress(String unitId, String percentage, String id);

    void onError(String unitId, int errorCode, String identifier, String errorDetails);
}
