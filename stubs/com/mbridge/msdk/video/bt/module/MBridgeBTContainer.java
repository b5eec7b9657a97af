package com.mbridge.msdk.video.bt.module;

import android.content.Context;
import android.widget.Button;
import android.widget.FrameLayout;

import org.json.JSONObject;

// Stand-in for the bundled ad SDK's web-template root container (missing from the first commit):
// a plain FrameLayout that holds the template views and the OMID objects of its ad.
public class MBridgeBTContainer extends FrameLayout {
    private Object adEvents;
    private Object adSession;
    private Object videoEvents;
    private boolean closed;

    public MBridgeBTContainer(Context context) {
        super(context);
    }

    public Object getAdEvents() { return adEvents; }
    public void setAdEvents(Object adEvents) { this.adEvents = adEvents; }
    public Object getAdSession() { return adSession; }
    public void setAdSession(Object adSession) { this.adSession = adSession; }
    public Object getVideoEvents() { return videoEvents; }
    public void setVideoEvents(Object videoEvents) { this.videoEvents = videoEvents; }
    public boolean isClosed() { return closed; }

    public void appendSubView(MBridgeBTContainer container, MBTempContainer child, JSONObject rect) {
        container.addView(child, new LayoutParams(-1, -1));
    }

    // After the web view crashed the ad can only be closed natively.
    public void addNativeCloseButtonWhenWebViewCrash() {
        Button close = new Button(getContext());
        close.setText("close");
        close.setOnClickListener(v -> onAdClose());
        addView(close, new LayoutParams(-2, -2));
    }

    public void onAdClose() {
        closed = true;
        removeAllViews();
    }
}
