package com.mbridge.msdk.splash.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mbridge.msdk.splash.signal.SplashSignalCommunication;

// Stand-in for the bundled ad SDK's MBSplashView (missing from the first commit): the splash's view.
// It keeps which of its parts (video, HTML, image) are ready, and holds the web or native view that
// shows the ad.
public class MBSplashView extends RelativeLayout {
    private boolean videoReady;
    private boolean h5Ready;
    private boolean imageReady;
    private boolean dynamicView;
    private boolean allowClickSplash;
    private MBSplashWebview splashWebview;
    private View splashNativeView;
    private ViewGroup devContainer;
    private SplashSignalCommunication signalCommunication;

    public MBSplashView(Context context) {
        super(context);
    }

    public boolean isVideoReady() { return videoReady; }
    public void setVideoReady(boolean ready) { this.videoReady = ready; }
    public boolean isH5Ready() { return h5Ready; }
    public void setH5Ready(boolean ready) { this.h5Ready = ready; }
    public boolean isImageReady() { return imageReady; }
    public void setImageReady(boolean ready) { this.imageReady = ready; }
    public void setDynamicView(boolean dynamicView) { this.dynamicView = dynamicView; }
    public boolean isDynamicView() { return dynamicView; }
    public void setAllowClickSplash(boolean allow) { this.allowClickSplash = allow; }
    public void setDevContainer(ViewGroup container) { this.devContainer = container; }
    public void setSplashSignalCommunicationImpl(SplashSignalCommunication impl) { this.signalCommunication = impl; }

    public void clearResState() {
        videoReady = false;
        h5Ready = false;
        imageReady = false;
    }

    public void resetLoadState() {
        clearResState();
        dynamicView = false;
    }

    public MBSplashWebview getSplashWebview() {
        return splashWebview;
    }

    public void setSplashWebView() {
        if (splashWebview == null) {
            splashWebview = new MBSplashWebview(getContext());
        }
        removeAllViews();
        addView(splashWebview, new LayoutParams(-1, -1));
    }

    public void setSplashNativeView(View view) {
        this.splashNativeView = view;
        removeAllViews();
        addView(view, new LayoutParams(-1, -1));
    }

    public void setIconVg(View iconView, LayoutParams params) {
        if (iconView != null) addView(iconView, params);
    }

    public void setNotchPadding(int l, int t, int r, int b) {
        setPadding(l, t, r, b);
    }
}
