package com.mbridge.msdk.splash.inter;

import android.view.View;

// Stand-in for the bundled ad SDK's SplashViewCallback (missing from the first commit): the result of
// rendering a native splash view.
public interface SplashViewCallback {
    void onSuccess(View view);

    void onError(String errorMsg);
}
