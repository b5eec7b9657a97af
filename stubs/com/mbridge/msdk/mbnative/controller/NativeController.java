/*
 * A load fails straight to the listener when the properties hold no String unit id, and a frames
 * answer also counts as an error. A successful load stores the unit's session id before the ads go
 * to the listener. All four register and bind methods ignore the views and report an impression
 * only for CampaignEx campaigns.
 */
package com.mbridge.msdk.mbnative.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestParams;
import com.mbridge.msdk.mbnative.listener.NativeListener2;
import com.mbridge.msdk.mbnative.report.NativeImpressionReporter;
import com.mbridge.msdk.mbnative.service.net.NativeCampaignRequest;
import com.mbridge.msdk.mbnative.service.net.NativeExtraParamsRequest;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.tracker.network.TrackingEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Stand-in for the bundled ad SDK's NativeController (missing from the first commit), the glue between
// NativeAdService and the native request and impression code: keeps the unit id of its properties
// (under MBridgeConstans.UNIT_ID), requests campaigns through NativeCampaignRequest over the SDK's HTTP
// path and calls the listener back with them or the error; a registered or bound view reports the
// campaign's impression through NativeImpressionReporter.
public class NativeController {
    // When each only-impression url was last reported.
    public static Map<String, Long> onlyImpressionTimes = new ConcurrentHashMap<>();
    private final Context context;
    private volatile NativeListener2 listener;
    private String unitId;
    private String sessionId;

    public NativeController(NativeListener2 listener, NativeListener.NativeTrackingListener trackingListener, Map<String, Object> properties, Context context) {
        this.listener = listener;
        this.context = context;
        if (properties != null && properties.get(MBridgeConstans.UNIT_ID) instanceof String) {
            unitId = (String) properties.get(MBridgeConstans.UNIT_ID);
        }
    }

    public String getUnitId() {
        return unitId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void load(int requestType, String params) {
        if (TextUtils.isEmpty(unitId)) {
            notifyError("no unit id");
            return;
        }
        NativeCampaignRequest request = new NativeCampaignRequest() {
            @Override
            public void onRequestFailed(int code, String msg) {
                notifyError(msg);
            }

            @Override
            public void onFramesLoaded(List<Frame> frames) {
                notifyError("frames without campaigns for unit " + unitId);
            }

            @Override
            public void onCampaignLoaded(List<TrackingEvent> events, CampaignUnit unit) {
                sessionId = unit.getSessionId();
                NativeListener2 l = listener;
                if (l != null) {
                    l.onAdLoaded(new ArrayList<Campaign>(unit.getAds()));
                }
            }
        };
        request.setUnitId(unitId);
        RequestParams requestParams = new RequestParams();
        requestParams.addParam("unitId", unitId);
        requestParams.addParam("requestType", String.valueOf(requestType));
        if (!TextUtils.isEmpty(params)) {
            requestParams.addParam("params", params);
        }
        // The request is sent with an empty request id and a fixed 30000 ms timeout.
        new NativeExtraParamsRequest(context).choiceV3OrV5BySetting(1, requestParams, request, "", 30000);
    }

    private void notifyError(String msg) {
        NativeListener2 l = listener;
        if (l != null) {
            l.onAdLoadError(msg);
        }
    }

    public void registerView(Campaign campaign, View view) {
        reportImpression(campaign);
    }

    public void registerViews(Campaign campaign, View view, List<View> clickViews) {
        reportImpression(campaign);
    }

    public void bindView(Campaign campaign, View view) {
        reportImpression(campaign);
    }

    public void bindViews(Campaign campaign, View view, List<View> clickViews) {
        reportImpression(campaign);
    }

    private void reportImpression(Campaign campaign) {
        if (campaign instanceof CampaignEx) {
            NativeImpressionReporter.reportImpression((CampaignEx) campaign, context, unitId, listener);
        }
    }

    // Closed or stopped, the controller calls its listener no more.
    public void close() {
        listener = null;
    }

    public void stop() {
        listener = null;
    }
}
