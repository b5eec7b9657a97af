package com.mbridge.msdk.splash.manager;

import android.widget.FrameLayout;

import com.mbridge.msdk.splash.common.DynamicViewConfig;
import com.mbridge.msdk.splash.inter.SplashViewCallback;
import com.mbridge.msdk.splash.view.MBSplashView;

// Stand-in for the bundled ad SDK's SplashNativeViewManager (missing from the first commit): renders a
// native splash as a plain blank view.
public class SplashNativeViewManager {
    private static final SplashNativeViewManager INSTANCE = new SplashNativeViewManager();

    public static SplashNativeViewManager getInstance() {
        return INSTANCE;
    }

    public void renderView(MBSplashView splashView, DynamicViewConfig config, SplashViewCallback callback) {
        if (callback == null) return;
        if (splashView == null || config == null) {
            callback.onError("no view or config");
            return;
        }
        callback.onSuccess(new FrameLayout(splashView.getContext()));
    }
}
