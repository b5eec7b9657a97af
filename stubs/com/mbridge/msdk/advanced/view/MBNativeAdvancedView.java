package com.mbridge.msdk.advanced.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.mbridge.msdk.advanced.signal.AdvancedSignalCommunication;

// Stand-in for the bundled ad SDK's MBNativeAdvancedView (missing from the first commit): the native
// advanced ad's view. It keeps which of its parts (video, end card, HTML) are ready and holds the web
// view that shows the ad.
public class MBNativeAdvancedView extends RelativeLayout {
    private boolean videoReady;
    private boolean endCardReady;
    private boolean h5Ready;
    private MBNativeAdvancedWebview advancedNativeWebview;
    private AdvancedSignalCommunication signalCommunication;

    public MBNativeAdvancedView(Context context) {
        super(context);
    }

    public boolean isVideoReady() { return videoReady; }
    public void setVideoReady(boolean ready) { this.videoReady = ready; }
    public boolean isEndCardReady() { return endCardReady; }
    public void setEndCardReady(boolean ready) { this.endCardReady = ready; }
    public boolean isH5Ready() { return h5Ready; }
    public void setH5Ready(boolean ready) { this.h5Ready = ready; }
    public MBNativeAdvancedWebview getAdvancedNativeWebview() { return advancedNativeWebview; }
    public void setAdvancedNativeWebview(MBNativeAdvancedWebview webview) { this.advancedNativeWebview = webview; }
    public void setAdvancedNativeSignalCommunicationImpl(AdvancedSignalCommunication impl) { this.signalCommunication = impl; }

    public void clearResState() {
        videoReady = false;
        endCardReady = false;
        h5Ready = false;
    }

    public void clearResStateAndRemoveClose() {
        clearResState();
    }

    public void resetLoadState() {
        clearResState();
    }

    public void destroy() {
        clearResState();
        if (advancedNativeWebview != null) {
            removeView(advancedNativeWebview);
            advancedNativeWebview.destroy();
            advancedNativeWebview = null;
        }
    }
}
