package com.mbridge.msdk.video.bt.module;

import android.content.Context;

import com.mbridge.msdk.video.signal.impl.BaseJSCommon;

// Stand-in for the bundled ad SDK's native end-card component (missing from the first commit):
// it draws nothing; it keeps its JS-API object and whether its data was preloaded.
public class MBridgeBTNativeEC extends BTBaseView {
    private BaseJSCommon jsCommon;
    private boolean preloaded;

    public MBridgeBTNativeEC(Context context) {
        super(context);
    }

    public void setJSCommon(BaseJSCommon jsCommon) { this.jsCommon = jsCommon; }
    public BaseJSCommon getJSCommon() { return jsCommon; }
    public void preLoadData() { preloaded = true; }
    public boolean isPreloaded() { return preloaded; }
}
