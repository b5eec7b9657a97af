package com.mbridge.msdk.splash.view.nativeview;

// Stand-in for the bundled ad SDK's NativeSplashCallback (missing from the first commit): the result of
// loading a native splash's images. The cache reports through onImageLoadSuccess/onImageLoadFailed,
// the load manager implements onReady/onFailed; the former hand over to the latter.
public abstract class NativeSplashCallback {
    public abstract void onReady();

    public abstract void onFailed();

    public void onImageLoadSuccess() {
        onReady();
    }

    public void onImageLoadFailed() {
        onFailed();
    }
}
