package com.mbridge.msdk.dycreator.binding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the bundled ad SDK's BindingManager (missing from the first commit): keeps the views
// that the dynamic layout marked for binding, attaching, registering and tracking.
public class BindingManager {
    private static final BindingManager INSTANCE = new BindingManager();
    private final List<View> bound = new ArrayList<>();
    private final List<View> attached = new ArrayList<>();
    private final List<View> registered = new ArrayList<>();
    private final List<View> tracked = new ArrayList<>();

    public static BindingManager getInstance() {
        return INSTANCE;
    }

    public void bindView(View view) { bound.add(view); }

    public void attachView(View view) { attached.add(view); }

    public void registerView(View view) { registered.add(view); }

    public void trackView(View view) { tracked.add(view); }
}
