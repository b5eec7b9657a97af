package com.mbridge.msdk.video.dynview.listener;

import android.view.View;

import com.mbridge.msdk.video.dynview.error.DynamicViewError;

import java.util.List;

// Stand-in for the bundled ad SDK's ViewLoadCallback (missing from the first commit): a built view and its
// interactive areas, or the error.
public interface ViewLoadCallback {
    void onViewCreated(View view, List<View> interactiveAreaList);

    void onError(DynamicViewError error);
}
