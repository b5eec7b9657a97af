package com.mbridge.msdk.mbnative.controller;

import android.content.Context;
import android.view.View;
import com.mbridge.msdk.mbnative.listener.NativeListener2;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.NativeListener;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Stand-in for the bundled ad SDK's NativeController class (missing from the first commit): only the
// members its callers use.
public class NativeController {
    // When each only-impression url was last reported.
    public static Map<String, Long> onlyImpressionTimes = new ConcurrentHashMap<>();
    private String unitId;
    private String sessionId;

    public NativeController(NativeListener2 p0, NativeListener.NativeTrackingListener p1, Map<String, Object> p2, Context p3) {
    }

    public String getUnitId() {
        return unitId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void load(int p0, String p1) {
    }

    public void registerView(Campaign p0, View p1) {
    }

    public void registerViews(Campaign p0, View p1, List<View> p2) {
    }

    public void bindView(Campaign p0, View p1) {
    }

    public void bindViews(Campaign p0, View p1, List<View> p2) {
    }

    public void close() {
    }

    public void stop() {
    }

    public static class NativeTrackingListener {
    }
}
