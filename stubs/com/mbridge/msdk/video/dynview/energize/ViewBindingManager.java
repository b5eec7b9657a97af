package com.mbridge.msdk.video.dynview.energize;

import android.view.View;

import com.mbridge.msdk.video.dynview.DynViewConfig;

import java.util.Map;
import java.util.WeakHashMap;

// Stand-in for the bundled ad SDK's ViewBindingManager (missing from the first commit): binds a built
// template view to its config (campaigns) and extra parameters. Which views the SDK fills with which
// campaign fields is not in the first commit, so the stand-in only keeps the binding.
public class ViewBindingManager {
    private static final ViewBindingManager INSTANCE = new ViewBindingManager();
    private final Map<View, DynViewConfig> bindings = new WeakHashMap<>();

    public static ViewBindingManager getInstance() {
        return INSTANCE;
    }

    public synchronized void bind(View rootView, DynViewConfig config, Map<String, Object> extraParams) {
        if (rootView != null && config != null) {
            bindings.put(rootView, config);
        }
    }
}
