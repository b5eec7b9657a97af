package com.mbridge.msdk.video.bt.component;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.foundation.tools.ViewUtils;
import com.mbridge.msdk.mbsignalcommon.windvane.CallContext;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneWebView;
import com.mbridge.msdk.mbsignalcommon.windvane.WebViewBridge;
import com.mbridge.msdk.video.bt.module.BTBaseView;
import com.mbridge.msdk.video.bt.module.MBTempContainer;
import com.mbridge.msdk.video.bt.module.MBridgeBTContainer;
import com.mbridge.msdk.video.bt.module.MBridgeBTLayout;
import com.mbridge.msdk.video.bt.module.MBridgeBTVideoView;
import com.mbridge.msdk.video.bt.module.MBridgeBTWebView;
import com.mbridge.msdk.video.signal.impl.BaseSignal;
import com.mbridge.msdk.video.signal.impl.CampaignSignal;
import com.mbridge.msdk.videocommon.setting.VideoSetting;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;

public class BTComponentHandler {
    private static int counter;
    private static ConcurrentHashMap<String, LinkedHashMap<String, View>> containerViews = new ConcurrentHashMap<>();
    private static LinkedHashMap<String, String> ridMap = new LinkedHashMap<>();
    private static LinkedHashMap<String, CampaignEx> campaignCache = new LinkedHashMap<>();
    private static LinkedHashMap<String, VideoSetting> rewardSettings = new LinkedHashMap<>();
    private static LinkedHashMap<String, String> containerMap = new LinkedHashMap<>();
    private static LinkedHashMap<String, Integer> integerCache = new LinkedHashMap<>();
    private static int successCode = 0;
    private static int failureCode = 1;

    public void createVideoView(Object obj, final JSONObject jSONObject) {
        try {
            String optString = jSONObject.optString(ConfigKeys.StringDecoder.decode(211, new byte[]{}));
            JSONObject optJSONObject = jSONObject.optJSONObject(ConfigKeys.StringDecoder.decode(173, new byte[]{}));
            if (optJSONObject == null || TextUtils.isEmpty(optString)) {
                notifyError(obj, ConfigKeys.StringDecoder.decode(134, new byte[]{}));
                return;
            }
            String str = "";
            CampaignEx parseCampaignWithBackData = CampaignEx.parseCampaignWithBackData(optJSONObject.optJSONObject(StringDecoderA.StringDecoder.decode(25, new byte[]{})));
            if (!(parseCampaignWithBackData == null || TextUtils.isEmpty(optString))) {
                parseCampaignWithBackData.setCampaignUnitId(optString);
                str = parseCampaignWithBackData.getRequestId();
            }
            int optInt = optJSONObject.optInt(StringDecoderA.StringDecoder.decode(180, new byte[]{}), 0);
            int optInt2 = optJSONObject.optInt(ConfigKeys.StringDecoder.decode(152, new byte[]{}), 0);
            int optInt3 = optJSONObject.optInt(ConfigKeys.StringDecoder.decode(87, new byte[]{}), 0);
            int optInt4 = optJSONObject.optInt(ConfigKeys.StringDecoder.decode(66, new byte[]{}), 1);
            int optInt5 = optJSONObject.optInt(StringDecoderA.StringDecoder.decode(216, new byte[]{}), 0);
            MBridgeBTVideoView mBridgeBTVideoView = new MBridgeBTVideoView(SdkController.getInstance().getContext());
            try {
                BaseSignal signal = (CampaignSignal) ((CallContext) obj).webView.getObject();
                mBridgeBTVideoView.setAdEvents(signal.getAdEvents());
                mBridgeBTVideoView.setAdSession(signal.getAdSession());
                mBridgeBTVideoView.setVideoEvents(signal.getVideoEvents());
            } catch (Exception e) {
                LogUtil2.logError(StringDecoderA.StringDecoder.decode(136, new byte[]{}), e.getMessage());
            }
            mBridgeBTVideoView.setCampaign(parseCampaignWithBackData);
            mBridgeBTVideoView.setUnitId(optString);
            mBridgeBTVideoView.setShowMute(optInt2);
            mBridgeBTVideoView.setShowTime(optInt);
            mBridgeBTVideoView.setShowClose(optInt3);
            mBridgeBTVideoView.setOrientation(optInt4);
            mBridgeBTVideoView.setProgressBarState(optInt5);
            WindVaneWebView windVaneWebView = ((CallContext) obj).webView;
            if (windVaneWebView != null) {
                str = windVaneWebView.getRid();
                mBridgeBTVideoView.setCreateWebView(windVaneWebView);
            }
            LinkedHashMap<String, View> viewMap = getViewMap(optString, str);
            String nextInstanceId = nextInstanceId();
            ridMap.put(nextInstanceId, str);
            mBridgeBTVideoView.setInstanceId(nextInstanceId);
            viewMap.put(nextInstanceId, mBridgeBTVideoView);
            mBridgeBTVideoView.preLoadData();
            if (parseCampaignWithBackData == null) {
                notifyError(obj, StringDecoderA.StringDecoder.decode(103, new byte[]{}));
                LogUtil2.log(ConfigKeys.StringDecoder.decode(16, new byte[]{}), StringDecoderA.StringDecoder.decode(198, new byte[]{}));
            } else {
                notifySuccess(obj, nextInstanceId);
                LogUtil2.log(ConfigKeys.StringDecoder.decode(98, new byte[]{}), ConfigKeys.StringDecoder.decode(94, new byte[]{}) + nextInstanceId);
            }
            LegacyRecordFileObserver.getInstance().register(nextInstanceId, mBridgeBTVideoView);
        } catch (Throwable th) {
            StringBuilder builder = android.support.v4.media.a_2.l(th, this, obj);
            String message = ErrorText.MessageBuilder.build(129, new byte[]{}, builder, th);
            LogUtil2.log(ConfigKeys.StringDecoder.decode(87, new byte[]{}), message);
        }
    }

    public void putPosition(String key, int value) {
        integerCache.put(key, Integer.valueOf(value));
    }

    public void broadcastEvent(Object obj, JSONObject jSONObject) {
        try {
            String str;
            WindVaneWebView windVaneWebView = ((CallContext) obj).webView;
            if (windVaneWebView != null) {
                str = windVaneWebView.getRid();
            } else {
                str = "";
            }
            String optString = jSONObject.optString(ConfigKeys.StringDecoder.decode(111, new byte[]{}));
            String optString2 = jSONObject.optString(ConfigKeys.StringDecoder.decode(39, new byte[]{}));
            JSONObject optJSONObject = jSONObject.optJSONObject(ConfigKeys.StringDecoder.decode(200, new byte[]{}));
            LinkedHashMap<String, View> viewMap = getViewMap(optString, str);
            if (viewMap == null || viewMap.size() <= 0) {
                notifyError(obj, StringDecoderA.StringDecoder.decode(95, new byte[]{}));
                return;
            }
            for (View view : viewMap.values()) {
                if (view instanceof MBridgeBTWebView) {
                    ((MBridgeBTWebView) view).broadcast(optString2, optJSONObject);
                }
                if (view instanceof MBridgeBTLayout) {
                    ((MBridgeBTLayout) view).broadcast(optString2, optJSONObject);
                }
            }
            notifySuccess(obj, "");
        } catch (Throwable th) {
            StringBuilder builder = android.support.v4.media.a_2.l(th, this, obj);
            String message = ErrorText.MessageBuilder.build(230, new byte[]{}, builder, th);
            LogUtil2.log(StringDecoderA.StringDecoder.decode(176, new byte[]{}), message);
        }
    }

    public void clearCache(String str) {
        if (containerMap.containsKey(str)) {
            containerMap.remove(str);
        }
        if (rewardSettings.containsKey(str)) {
            rewardSettings.remove(str);
        }
        if (campaignCache.containsKey(str)) {
            campaignCache.remove(str);
        }
        if (ridMap.containsKey(str)) {
            ridMap.remove(str);
        }
    }

    public synchronized LinkedHashMap<String, View> getViewMap(String unitId, String rid) {
        LinkedHashMap<String, View> map;
        if (containerViews.containsKey(unitId + ConfigKeys.StringDecoder.decode(129, new byte[]{}) + rid)) {
            map = containerViews.get(unitId + StringDecoderA.StringDecoder.decode(99, new byte[]{}) + rid);
        } else {
            map = new LinkedHashMap<>();
            containerViews.put(unitId + StringDecoderA.StringDecoder.decode(239, new byte[]{}) + rid, map);
        }
        return map;
    }

    public void notifySuccess(Object obj, String instanceId) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(ConfigKeys.StringDecoder.decode(94, new byte[]{}), successCode);
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put(ConfigKeys.StringDecoder.decode(80, new byte[]{}), instanceId);
            jSONObject.put(ConfigKeys.StringDecoder.decode(185, new byte[]{}), jSONObject2);
            WebViewBridge.getInstance().invokeCallback(obj, Base64.encodeToString(jSONObject.toString().getBytes(), 2));
        } catch (Exception e) {
            notifyError(obj, e.getMessage());
            LogUtil2.log(StringDecoderA.StringDecoder.decode(121, new byte[]{}), e.getMessage());
        }
    }

    public void notifyError(Object obj, String msg) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(ConfigKeys.StringDecoder.decode(10, new byte[]{}), failureCode);
            jSONObject.put(ConfigKeys.StringDecoder.decode(239, new byte[]{}), msg);
            jSONObject.put(StringDecoderA.StringDecoder.decode(144, new byte[]{}), new JSONObject());
            WebViewBridge.getInstance().invokeCallback(obj, Base64.encodeToString(jSONObject.toString().getBytes(), 2));
        } catch (Exception e) {
            LogUtil2.log(ConfigKeys.StringDecoder.decode(91, new byte[]{}), e.getMessage());
        }
    }

    public void addSubView(Object obj, JSONObject jSONObject) {
        try {
            String viewId = jSONObject.optString(ConfigKeys.StringDecoder.decode(59, new byte[]{}));
            String viewName = jSONObject.optString(ConfigKeys.StringDecoder.decode(230, new byte[]{}));
            String rid = getRid(viewName);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView windVaneWebView = ((CallContext) obj).webView;
                if (windVaneWebView != null) {
                    rid = windVaneWebView.getRid();
                }
            }
            JSONObject optJSONObject = jSONObject.optJSONObject(StringDecoderA.StringDecoder.decode(49, new byte[]{}));
            if (optJSONObject == null || TextUtils.isEmpty(viewId)) {
                notifyError(obj, ConfigKeys.StringDecoder.decode(173, new byte[]{}));
                return;
            }
            String layoutName = optJSONObject.optString(StringDecoderA.StringDecoder.decode(18, new byte[]{}));
            LinkedHashMap<String, View> viewMap = getViewMap(viewId, rid);
            if (viewMap.containsKey(viewName) && viewMap.containsKey(layoutName)) {
                ViewGroup viewGroup = (ViewGroup) viewMap.get(layoutName);
                View btBaseView = viewMap.get(viewName);
                ViewUtils.removeFromParent(btBaseView);
                if (viewGroup == null || btBaseView == null) {
                    notifyError(obj, StringDecoderA.StringDecoder.decode(154, new byte[]{}));
                    return;
                }
                JSONObject jSONObject2 = optJSONObject.optJSONObject(StringDecoderA.StringDecoder.decode(111, new byte[]{}));
                if (btBaseView instanceof MBTempContainer) {
                    // a temp container goes into the first BT container of the map
                    for (View view : viewMap.values()) {
                        if (view instanceof MBridgeBTContainer) {
                            ViewUtils.removeFromParent(btBaseView);
                            ((MBridgeBTContainer) view).appendSubView((MBridgeBTContainer) view, (MBTempContainer) btBaseView, jSONObject2);
                            break;
                        }
                    }
                } else {
                    Rect layoutRep = null;
                    int layoutWidth = 0;
                    int layoutHeight = 0;
                    if (jSONObject2 == null) {
                        if (btBaseView instanceof BTBaseView) {
                            layoutRep = ((BTBaseView) btBaseView).getRect();
                            layoutWidth = ((BTBaseView) btBaseView).getViewWidth();
                            layoutHeight = ((BTBaseView) btBaseView).getViewHeight();
                        }
                    } else {
                        int left = jSONObject2.optInt(StringDecoderA.StringDecoder.decode(235, new byte[]{}), -999);
                        int top = jSONObject2.optInt(ConfigKeys.StringDecoder.decode(170, new byte[]{}), -999);
                        int right = jSONObject2.optInt(ConfigKeys.StringDecoder.decode(244, new byte[]{}), -999);
                        int bottom = jSONObject2.optInt(ConfigKeys.StringDecoder.decode(135, new byte[]{}), -999);
                        layoutRep = new Rect(left, top, right, bottom);
                        layoutWidth = jSONObject2.optInt(StringDecoderA.StringDecoder.decode(210, new byte[]{}));
                        layoutHeight = jSONObject2.optInt(ConfigKeys.StringDecoder.decode(177, new byte[]{}));
                    }
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
                    if (viewGroup instanceof FrameLayout) {
                        layoutParams = new FrameLayout.LayoutParams(-1, -1);
                    } else if (viewGroup instanceof RelativeLayout) {
                        layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                    } else if (viewGroup instanceof LinearLayout) {
                        layoutParams = new LinearLayout.LayoutParams(-1, -1);
                    }
                    ViewGroup.LayoutParams buildLayoutParams = buildLayoutParams(layoutParams, layoutRep, layoutWidth, layoutHeight);
                    ViewUtils.removeFromParent(btBaseView);
                    viewGroup.addView(btBaseView, buildLayoutParams);
                }
                notifySuccess(obj, viewName);
                sendResult(obj, ConfigKeys.StringDecoder.decode(225, new byte[]{}), viewName);
                LogUtil2.log(ConfigKeys.StringDecoder.decode(160, new byte[]{}), ConfigKeys.StringDecoder.decode(113, new byte[]{}) + layoutName + StringDecoderA.StringDecoder.decode(133, new byte[]{}) + viewName);
            } else {
                notifyError(obj, ConfigKeys.StringDecoder.decode(41, new byte[]{}));
                LogUtil2.log(StringDecoderA.StringDecoder.decode(49, new byte[]{}), ConfigKeys.StringDecoder.decode(13, new byte[]{}));
            }
        } catch (Throwable th) {
            StringBuilder builder = android.support.v4.media.a_2.l(th, this, obj);
            String message = ErrorText.MessageBuilder.build(61, new byte[]{}, builder, th);
            LogUtil2.log(StringDecoderA.StringDecoder.decode(132, new byte[]{}), message);
        }
    }

    public void notifyError(WebView webView, String msg) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoderA.StringDecoder.decode(3, new byte[]{}), failureCode);
            jSONObject.put(StringDecoderA.StringDecoder.decode(139, new byte[]{}), msg);
            jSONObject.put(StringDecoderA.StringDecoder.decode(87, new byte[]{}), new JSONObject());
            WebViewBridge.getInstance().invokeCallback(webView, Base64.encodeToString(jSONObject.toString().getBytes(), 2));
        } catch (Exception e) {
            LogUtil2.log(StringDecoderA.StringDecoder.decode(64, new byte[]{}), e.getMessage());
        }
    }

    public void sendResult(Object webView, String callbackID, String jsonObj) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(ConfigKeys.StringDecoder.decode(74, new byte[]{}), successCode);
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put(StringDecoderA.StringDecoder.decode(198, new byte[]{}), jsonObj);
            jSONObject.put(StringDecoderA.StringDecoder.decode(24, new byte[]{}), jSONObject2);
            WebViewBridge.getInstance().fireEvent(webView, callbackID, Base64.encodeToString(jSONObject.toString().getBytes(), 2));
        } catch (Exception e) {
            notifyError(webView, e.getMessage());
            LogUtil2.log(ConfigKeys.StringDecoder.decode(114, new byte[]{}), e.getMessage());
        }
    }

    public void sendResult(WebView webView, String callbackID, String jsonObj) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(ConfigKeys.StringDecoder.decode(167, new byte[]{}), successCode);
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put(ConfigKeys.StringDecoder.decode(7, new byte[]{}), jsonObj);
            jSONObject.put(StringDecoderA.StringDecoder.decode(1, new byte[]{}), jSONObject2);
            WebViewBridge.getInstance().fireEvent(webView, callbackID, Base64.encodeToString(jSONObject.toString().getBytes(), 2));
        } catch (Exception e) {
            notifyError(webView, e.getMessage());
            LogUtil2.log(ConfigKeys.StringDecoder.decode(75, new byte[]{}), e.getMessage());
        }
    }
}
