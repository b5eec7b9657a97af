package com.mbridge.msdk.video.dynview.energize;

import android.view.View;
import android.view.ViewGroup;

import com.mbridge.msdk.video.dynview.DynViewConfig;
import com.mbridge.msdk.video.dynview.error.DynamicViewError;
import com.mbridge.msdk.video.dynview.listener.ViewLoadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// Stand-in for the bundled ad SDK's ViewEventManager (missing from the first commit): finds a built
// template view's interactive areas (its clickable views) and hands the view and them to the callback.
public class ViewEventManager {
    private static final ViewEventManager INSTANCE = new ViewEventManager();

    public static ViewEventManager getInstance() {
        return INSTANCE;
    }

    public void bindEvents(View rootView, DynViewConfig config, Map<String, Object> extraParams, ViewLoadCallback callback) {
        if (callback == null) return;
        if (rootView == null) {
            callback.onError(DynamicViewError.CREATE_EXCEPTION);
            return;
        }
        List<View> interactiveAreas = new ArrayList<>();
        collectClickable(rootView, interactiveAreas);
        callback.onViewCreated(rootView, interactiveAreas);
    }

    private void collectClickable(View view, List<View> out) {
        if (view.isClickable()) out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectClickable(group.getChildAt(i), out);
            }
        }
    }
}
