package com.mbridge.msdk.video.bt.component;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.mbsignalcommon.windvane.WebViewBridge;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneCallContext;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneWebView;
import com.mbridge.msdk.video.bt.module.BTBaseView;
import com.mbridge.msdk.video.bt.module.MBridgeBTVideoView;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;

/**
 * BridgeComponent, handles the calls coming from windVane
 */
public class BTComponentHandler {
    private static int notchLeft;
    private static ConcurrentHashMap<String, LinkedHashMap<String, View>> containerViews = new ConcurrentHashMap<>();
    private static LinkedHashMap<String, String> ridMap = new LinkedHashMap<>();
    private static LinkedHashMap<String, CampaignEx> campaignCache = new LinkedHashMap<>();
    private static LinkedHashMap<String, Integer> integerCache = new LinkedHashMap<>();
    private static int counter = 0;

    /**
     * addViewBefore by js layoutView's Id
     */
    public void addViewBefore(Object params, JSONObject jsonObject) {
        try {
            // 获取上层的params
            String parent = jsonObject.optString(StringDecoderA.StringDecoder.decode(196,new byte[]{}));
            String id = jsonObject.optString(StringDecoderA.StringDecoder.decode(33,new byte[]{}));
            String rid = getRid(id);
            if (TextUtils.isEmpty(rid)) {
                WindVaneCallContext p = (WindVaneCallContext) params;
                WindVaneWebView webView = p.webView;
                if (webView != null) {  // rid为空时从WebView获取
                    rid = webView.getRid();
                }
            }
            // 解析layoutView
            JSONObject jsonLayout = jsonObject.optJSONObject(StringDecoderA.StringDecoder.decode(57,new byte[]{}));
            if (jsonLayout == null) {
                notifyError(params, StringDecoderA.StringDecoder.decode(207,new byte[]{}));
                return;
            }
            String layoutViewId = jsonLayout.optString(ConfigKeys.StringDecoder.decode(62,new byte[]{}));
            JSONObject viewRect = jsonLayout.optJSONObject(ConfigKeys.StringDecoder.decode(36,new byte[]{}));
            LinkedHashMap<String, View> map = getViewMap(parent, rid);
            if (map.containsKey(id) && map.containsKey(layoutViewId)) {  // 首先都存在
                View view = map.get(id);
                View layoutView = map.get(layoutViewId);
                if (layoutView != null && layoutView.getParent() != null) {
                    ViewGroup viewGroup = (ViewGroup) layoutView.getParent();
                    int index = viewGroup.indexOfChild(layoutView);
                    Rect layoutRect = null;
                    int width = 0;
                    int height = 0;
                    if (viewRect == null) {  // 用view自身的位置
                        if (view instanceof BTBaseView) {
                            layoutRect = ((BTBaseView) view).getRect();
                            width = ((BTBaseView) view).getViewWidth();
                            height = ((BTBaseView) view).getViewHeight();
                        }
                    } else {
                        int left = viewRect.optInt(StringDecoderA.StringDecoder.decode(43,new byte[]{}), -999);
                        int top = viewRect.optInt(ConfigKeys.StringDecoder.decode(208,new byte[]{}), -999);
                        int right = viewRect.optInt(StringDecoderA.StringDecoder.decode(235,new byte[]{}), -999);
                        int bottom = viewRect.optInt(StringDecoderA.StringDecoder.decode(177,new byte[]{}), -999);
                        layoutRect = new Rect(left, top, right, bottom);
                        width = viewRect.optInt(StringDecoderA.StringDecoder.decode(76,new byte[]{}));
                        height = viewRect.optInt(ConfigKeys.StringDecoder.decode(131,new byte[]{}));
                    }
                    ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                    // 按父布局类型创建对应的LayoutParams
                    if (viewGroup instanceof FrameLayout) {
                        p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    } else if (viewGroup instanceof RelativeLayout) {
                        p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    } else if (viewGroup instanceof LinearLayout) {
                        p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                    // 为view加到viewGroup上，紧跟在layoutView之后
                    viewGroup.addView(view, index + 1, buildLayoutParams(p, layoutRect, width, height));
                    notifySuccess(params, id);
                    sendResult(params, StringDecoderA.StringDecoder.decode(34,new byte[]{}), id);
                    LogUtil2.log(ConfigKeys.StringDecoder.decode(151,new byte[]{}), ConfigKeys.StringDecoder.decode(55,new byte[]{}) + id + ConfigKeys.StringDecoder.decode(65,new byte[]{}) + layoutViewId);
                } else {
                    notifyError(params, ConfigKeys.StringDecoder.decode(62,new byte[]{}));
                    LogUtil2.log(StringDecoderA.StringDecoder.decode(131,new byte[]{}), StringDecoderA.StringDecoder.decode(88,new byte[]{}) + id);
                }
            } else {
                notifyError(params, ConfigKeys.StringDecoder.decode(90,new byte[]{}));
                LogUtil2.log(StringDecoderA.StringDecoder.decode(196,new byte[]{}), StringDecoderA.StringDecoder.decode(191,new byte[]{}) + id);
            }
        } catch (Throwable throwable) {
            StringBuilder builder = android.support.v4.media.a_2.l(throwable, this, params);
            String message = StringDecoderC.ValueFormatter.format(82, new byte[]{}, builder, throwable);
            LogUtil2.log(ConfigKeys.StringDecoder.decode(118,new byte[]{}), message);
        }
    }

    /**
     * reportMuteState by parent,id
     */
    public void reportMuteState(Object params, JSONObject jsonObject) {
        try {
            String parent = jsonObject.optString(ConfigKeys.StringDecoder.decode(133,new byte[]{}));
            String id = jsonObject.optString(ConfigKeys.StringDecoder.decode(68,new byte[]{}));
            String rid = getRid(id);
            if (TextUtils.isEmpty(rid)) {
                WindVaneCallContext p = (WindVaneCallContext) params;
                WindVaneWebView webView = p.webView;
                if (webView != null) {  // rid为空时从WebView获取
                    rid = webView.getRid();
                }
            }
            JSONObject jsonOptions = jsonObject.optJSONObject(ConfigKeys.StringDecoder.decode(212,new byte[]{}));
            if (jsonOptions == null) {
                notifyError(params, StringDecoderA.StringDecoder.decode(198,new byte[]{}));
                return;
            }
            LinkedHashMap<String, View> map = getViewMap(parent, rid);
            if (map.containsKey(id)) {
                View view = map.get(id);
                if (view instanceof MBridgeBTVideoView) {  // view type is videoView
                    MBridgeBTVideoView videoView = (MBridgeBTVideoView) view;
                    int mute = videoView.getMute();
                    JSONObject result = new JSONObject();
                    result.put(StringDecoderA.StringDecoder.decode(216,new byte[]{}), counter);
                    JSONObject jsonResult = new JSONObject();
                    jsonResult.put(StringDecoderA.StringDecoder.decode(155,new byte[]{}), id);
                    jsonResult.put(StringDecoderA.StringDecoder.decode(46,new byte[]{}), mute);
                    result.put(StringDecoderA.StringDecoder.decode(231,new byte[]{}), jsonResult);
                    WebViewBridge.getInstance().sendResponse(params, Base64.encodeToString(result.toString().getBytes(), Base64.NO_WRAP));
                    LogUtil2.log(ConfigKeys.StringDecoder.decode(142,new byte[]{}), ConfigKeys.StringDecoder.decode(127,new byte[]{}) + mute);
                } else {
                    notifyError(params, ConfigKeys.StringDecoder.decode(221,new byte[]{}));
                    LogUtil2.log(StringDecoderA.StringDecoder.decode(111,new byte[]{}), StringDecoderA.StringDecoder.decode(57,new byte[]{}));
                }
            } else {
                notifyError(params, ConfigKeys.StringDecoder.decode(224,new byte[]{}));
                LogUtil2.log(ConfigKeys.StringDecoder.decode(72,new byte[]{}), StringDecoderA.StringDecoder.decode(254,new byte[]{}));
            }

        } catch (Throwable throwable) {
            StringBuilder builder = android.support.v4.media.a_2.l(throwable, this, params);
            String message = StringDecoderC.ValueFormatter.format(144, new byte[]{}, builder, throwable);
            LogUtil2.log(StringDecoderA.StringDecoder.decode(25,new byte[]{}), message);
        }
    }

    /**
     * playMuted by parent,id
     */
    public void playMuted(Object params, JSONObject jsonObject) {
        try {
            String parent = jsonObject.optString(ConfigKeys.StringDecoder.decode(88,new byte[]{}));
            String id = jsonObject.optString(ConfigKeys.StringDecoder.decode(115,new byte[]{}));
            String rid = getRid(id);
            if (TextUtils.isEmpty(rid)) {
                WindVaneCallContext p = (WindVaneCallContext) params;
                WindVaneWebView webView = p.webView;
                if (webView != null) {  // rid为空时从WebView获取
                    rid = webView.getRid();
                }
            }
            JSONObject jsonOptions = jsonObject.optJSONObject(StringDecoderA.StringDecoder.decode(96,new byte[]{}));
            if (jsonOptions == null) {
                notifyError(params, StringDecoderA.StringDecoder.decode(49,new byte[]{}));
                return;
            }
            LinkedHashMap<String, View> map = getViewMap(parent, rid);
            if (map.containsKey(id)) {
                View view = map.get(id);
                if (view instanceof MBridgeBTVideoView) {  // view type is videoView
                    MBridgeBTVideoView videoView = (MBridgeBTVideoView) view;
                    boolean flag = videoView.playMute();
                    if (flag) {
                        notifySuccess(params, id);
                        LogUtil2.log(ConfigKeys.StringDecoder.decode(241,new byte[]{}), ConfigKeys.StringDecoder.decode(39,new byte[]{}));
                    } else {
                        notifyError(params, StringDecoderA.StringDecoder.decode(231,new byte[]{}));
                        LogUtil2.log(ConfigKeys.StringDecoder.decode(124,new byte[]{}), ConfigKeys.StringDecoder.decode(52,new byte[]{}));
                    }
                } else {
                    notifyError(params, ConfigKeys.StringDecoder.decode(204,new byte[]{}));
                    LogUtil2.log(ConfigKeys.StringDecoder.decode(89,new byte[]{}), ConfigKeys.StringDecoder.decode(193,new byte[]{}));
                }
            } else {
                notifyError(params, ConfigKeys.StringDecoder.decode(57,new byte[]{}));
                LogUtil2.log(ConfigKeys.StringDecoder.decode(73,new byte[]{}), StringDecoderA.StringDecoder.decode(211,new byte[]{}));
            }

        } catch (Throwable throwable) {
            StringBuilder builder = android.support.v4.media.a_2.l(throwable, this, params);
            String message = app.message.MessageUtil.appendThrowableMessage(52, new byte[]{}, builder, throwable);
            LogUtil2.log(StringDecoderA.StringDecoder.decode(227,new byte[]{}), message);
        }
    }

}
