package com.mbridge.msdk.video.bt.module.orglistener;

import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics;
import com.mbridge.msdk.videocommon.entity.UnitEntry;

// Stand-in for the bundled ad SDK's show listener of a reward video (missing from the first
// commit), with the names its implementations override: onLoaded = the ad shows, onFinished = the
// ad closes (with its reward), onLoadError = the show failed, onStateChanged = a click,
// onVisibilityChanged = close with the interstitial-video reward, onFailed / onProgress = video
// complete / end card shown, onError = a state change.
public interface OrgListener {
    void onLoaded(ReportMetrics metrics);

    void onFailed(String reason, String description);

    void onFinished(ReportMetrics metrics, boolean succeeded, UnitEntry unitEntry);

    void onLoadError(ReportMetrics metrics, String errorDetails);

    void onStateChanged(boolean showing, String identifier, String parameter);

    void onVisibilityChanged(boolean showing, int position);

    void onProgress(String percentage, String id);

    void onError(int errorCode, String identifier, String errorDetails);
}
