package com.mbridge.msdk.video.bt.component;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.foundation.tools.ViewUtils;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneCall;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneWebView;
import com.mbridge.msdk.video.bt.module.BTBaseView;
import com.mbridge.msdk.video.bt.module.MBTempContainer;
import com.mbridge.msdk.video.bt.module.MBridgeBTContainer;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;

public class BTComponentHandler {
    private static int    notchLeft   = 0;
    private static int    notchTop    = 0;
    private static int    notchRight  = 0;
    private static int    notchBottom = 0;
    private static int    batchLimit  = 0;

    private static ConcurrentHashMap<String, LinkedHashMap<String, View>> containerViews   = new ConcurrentHashMap<>();
    private static LinkedHashMap<String, String>                     ridMap            = new LinkedHashMap<>();
    private static LinkedHashMap<String, CampaignEx>                 campaignCache     = new LinkedHashMap<>();
    private static LinkedHashMap<String, Integer>                    integerCache     = new LinkedHashMap<>();

    public void hideView(Object control, JSONObject args) {
        try {
            String instanceId = args.optString(e.a_2.c(149, new byte[]{}));
            String viewId = args.optString(e.a_2.c(96, new byte[]{}));
            String rid = getRid(viewId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView mWebView = ((WindVaneCall) control).webView;
                if (mWebView != null) {
                    rid = mWebView.getRid();
                }
            }
            JSONObject content = args.optJSONObject(I.d_2.a(185, new byte[]{}));
            if (content == null) {
                notifyError(control, I.d_2.a(185,
                        new byte[]{}));
                return;
            }

            LinkedHashMap<String, View> viewLinkedMap = getViewMap(instanceId, rid);
            if (viewLinkedMap.containsKey(viewId)) {
                View view = viewLinkedMap.get(viewId);
                if (view != null) {
                    view.setVisibility(View.GONE);
                    notifySuccess(control, viewId);
                    sendResult(control, I.d_2.a(133,
                            new byte[]{}), viewId);
                    LogUtil2.a(e.a_2.c(80, new byte[]{}),
                            e.a_2.c(226,
                            new byte[]{}) + viewId);
                }
                else {
                    notifyError(control, I.d_2.a(42,
                            new byte[]{}));
                    LogUtil2.a(I.d_2.a(223,
                            new byte[]{}),
                            I.d_2.a(102,
                            new byte[]{}));
                }
            }
            else {
                notifyError(control, I.d_2.a(127,
                        new byte[]{}));
                LogUtil2.a(I.d_2.a(210,
                        new byte[]{}),
                        I.d_2.a(46,
                        new byte[]{}));
            }
        } catch (Throwable ex) {
            StringBuilder builder = android.support.v4.media.a_2.l(ex, this, control);
            String message = app.message.MessageUtil.appendDecodedThrowable(171,
                    new byte[]{}, builder, ex);
            LogUtil2.a(e.a_2.c(149, new byte[]{}), message);
        }
    }

	public void addCampaign(Object control, JSONObject args) {
        try {
            JSONObject content = args.optJSONObject(e.a_2.c(38, new byte[]{}));
            if (content == null) {
                notifyError(control, I.d_2.a(31,
                        new byte[]{}));
                return;
            }
            CampaignEx campaignEx = CampaignEx.parseCampaignWithBackData(content);
            if(campaignEx == null) {
                notifyError(control, e.a_2.c(220,
                        new byte[]{}));
                return;
            }
            persistCampaign(campaignEx);
            notifySuccess(control, "");
        } catch (Throwable ex) {
            String errorMessage = ex.getMessage();
            notifyError(control, errorMessage);
        }
    }

    public void appendView(Object control, JSONObject args) {
        try {
            String instanceId = args.optString(I.d_2.a(19, new byte[]{}));
            String pViewId = args.optString(e.a_2.c(22, new byte[]{}));
            String rid = getRid(pViewId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView mWebView = ((WindVaneCall) control).webView;
                if (mWebView != null) {
                    rid = mWebView.getRid();
                }
            }
            JSONObject content = args.optJSONObject(e.a_2.c(13, new byte[]{}));
            if (content == null) {
                notifyError(control, e.a_2.c(171, new byte[]{}));
                return;
            }
            String id = content.optString(I.d_2.a(238, new byte[]{}));
            LinkedHashMap<String, View> viewLinkedMap = getViewMap(instanceId, rid);
            if (viewLinkedMap.containsKey(id) && viewLinkedMap.containsKey(pViewId)) {
                ViewGroup view = (ViewGroup) viewLinkedMap.get(pViewId);
                View childView = viewLinkedMap.get(id);
                if (view == null || childView == null) {
                    notifyError(control, e.a_2.c(34, new byte[]{}));
                    return;
                }
                JSONObject rectObject = content.optJSONObject(e.a_2.c(226, new byte[]{}));
                if (childView instanceof MBTempContainer) {
                    LogUtil2.b(e.a_2.c(116, new byte[]{}),
                            e.a_2.c(8,
                            new byte[]{}) + String.format(I.d_2.a(27,
                            new byte[]{}), notchLeft, notchTop, notchRight,
                                    notchBottom, batchLimit));
                    ((MBTempContainer) childView).setNotchPadding(notchLeft, notchTop, notchRight, notchBottom, batchLimit);
                    // temp containers are attached through the first BT container in the map
                    for (View v : viewLinkedMap.values()) {
                        if (v instanceof MBridgeBTContainer) {
                            ViewUtils.removeFromParent(childView);
                            ((MBridgeBTContainer) v).appendSubView((MBridgeBTContainer) v, (MBTempContainer) childView, rectObject);
                            break;
                        }
                    }
                }
                else {
                    Rect r = null;
                    int w = 0;
                    int h = 0;
                    if (rectObject == null) {
                        if (childView instanceof BTBaseView) {
                            r = ((BTBaseView) childView).getRect();
                            w = ((BTBaseView) childView).getViewWidth();
                            h = ((BTBaseView) childView).getViewHeight();
                        }
                    }
                    else {
                        int left = rectObject.optInt(e.a_2.c(111, new byte[]{}), -999);
                        int top = rectObject.optInt(I.d_2.a(122, new byte[]{}), -999);
                        int right = rectObject.optInt(I.d_2.a(142, new byte[]{}),
                                -999);
                        int bottom = rectObject.optInt(e.a_2.c(78, new byte[]{}), -999);
                        r = new Rect(left, top, right, bottom);
                        w = rectObject.optInt(e.a_2.c(9, new byte[]{}));
                        h = rectObject.optInt(e.a_2.c(121, new byte[]{}));
                    }

                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                            .MATCH_PARENT);
                    if (view instanceof FrameLayout) {
                        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                    else if (view instanceof RelativeLayout) {
                        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                    else if (view instanceof LinearLayout) {
                        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                    layoutParams = buildLayoutParams(layoutParams, r, w, h);
                    view.addView(childView, layoutParams);
                }
                notifySuccess(control, pViewId);
                sendResult(control, e.a_2.c(222, new byte[]{}), pViewId);
                LogUtil2.a(I.d_2.a(236,
                        new byte[]{}),
                        e.a_2.c(106,
                        new byte[]{}) + pViewId + e.a_2.c(101, new byte[]{})
                        + id);
            }
            else {
                notifyError(control, I.d_2.a(245,
                        new byte[]{}));
                LogUtil2.a(I.d_2.a(187, new byte[]{}),
                        e.a_2.c(93,
                        new byte[]{}));
            }

        } catch (Throwable ex) {
            StringBuilder builder = android.support.v4.media.a_2.l(ex, this, control);
            String message = N.a_2.f(34,
                    new byte[]{}, builder, ex);
            LogUtil2.a(I.d_2.a(97, new byte[]{}), message);
        }

    }

    public void moveView(Object control, JSONObject args) {
        try {
            String instanceId = args.optString(I.d_2.a(5, new byte[]{}));
            String viewId = args.optString(I.d_2.a(55, new byte[]{}));
            String rid = getRid(viewId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView mWebView = ((WindVaneCall) control).webView;
                if (mWebView != null) {
                    rid = mWebView.getRid();
                }
            }
            JSONObject content = args.optJSONObject(e.a_2.c(246, new byte[]{}));
            if (content == null || TextUtils.isEmpty(instanceId)) {
                notifyError(control, e.a_2.c(228,
                        new byte[]{}));
                return;
            }
            String id = content.optString(e.a_2.c(139, new byte[]{}));
            LinkedHashMap<String, View> viewLinkedMap = getViewMap(instanceId, rid);
            if (viewLinkedMap.containsKey(viewId) && viewLinkedMap.containsKey(id)) {
                ViewGroup view = (ViewGroup) viewLinkedMap.get(id);
                View childView = viewLinkedMap.get(viewId);
                if (view == null || childView == null) {
                    notifyError(control, I.d_2.a(229,
                            new byte[]{}));
                    return;
                }
                JSONObject rectObject = content.optJSONObject(e.a_2.c(85, new byte[]{}));
                if (childView instanceof MBTempContainer) {
                    // temp containers are attached through the first BT container in the map
                    for (View v : viewLinkedMap.values()) {
                        if (v instanceof MBridgeBTContainer) {
                            ViewUtils.removeFromParent(childView);
                            ((MBridgeBTContainer) v).appendSubView((MBridgeBTContainer) v, (MBTempContainer) childView, rectObject);
                            break;
                        }
                    }
                }
                else {
                    Rect r = null;
                    int w = 0;
                    int h = 0;
                    if (rectObject == null) {
                        if (childView instanceof BTBaseView) {
                            r = ((BTBaseView) childView).getRect();
                            w = ((BTBaseView) childView).getViewWidth();
                            h = ((BTBaseView) childView).getViewHeight();
                        }
                    }
                    else {
                        int left = rectObject.optInt(e.a_2.c(243, new byte[]{}), -999);
                        int top = rectObject.optInt(I.d_2.a(222, new byte[]{}), -999);
                        int right = rectObject.optInt(e.a_2.c(97, new byte[]{}), -999);
                        int bottom = rectObject.optInt(I.d_2.a(40, new byte[]{}),
                                -999);
                        r = new Rect(left, top, right, bottom);
                        w = rectObject.optInt(I.d_2.a(182, new byte[]{}));
                        h = rectObject.optInt(e.a_2.c(16, new byte[]{}));
                    }

                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                            .MATCH_PARENT);
                    if (view instanceof FrameLayout) {
                        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                    else if (view instanceof RelativeLayout) {
                        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                    else if (view instanceof LinearLayout) {
                        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                    layoutParams = buildLayoutParams(layoutParams, r, w, h);
                    view.addView(childView, layoutParams);
                }
                notifySuccess(control, viewId);
                sendResult(control, I.d_2.a(244,
                        new byte[]{}), viewId);
                LogUtil2.a(I.d_2.a(161,
                        new byte[]{}),
                        I.d_2.a(12,
                        new byte[]{}) + id + I.d_2.a(172,
                        new byte[]{}) + viewId);
            }
            else {
                notifyError(control, e.a_2.c(174,
                        new byte[]{}));
                LogUtil2.a(e.a_2.c(190, new byte[]{}),
                        I.d_2.a(122,
                        new byte[]{}));
            }
        } catch (Throwable ex) {
            StringBuilder builder = android.support.v4.media.a_2.l(ex, this, control);
            String message = app.message.MessageUtil.appendDecodedThrowable(31,
                    new byte[]{},
                    builder, ex);
            LogUtil2.a(I.d_2.a(255, new byte[]{}), message);
        }
    }

}
