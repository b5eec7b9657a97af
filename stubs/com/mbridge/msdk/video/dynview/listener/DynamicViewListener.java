package com.mbridge.msdk.video.dynview.listener;

import com.mbridge.msdk.video.dynview.DynamicViewResult;
import com.mbridge.msdk.video.dynview.error.DynamicViewError;

// Stand-in for the bundled ad SDK's DynamicViewListener (missing from the first commit): the result of
// building a template view.
public interface DynamicViewListener {
    void onSuccess(DynamicViewResult result);

    void onError(DynamicViewError error);
}
