package com.mbridge.msdk.video.bt.component;

import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.mbsignalcommon.windvane.WebViewBridge;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneCallContext;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneWebView;
import com.mbridge.msdk.video.bt.module.MBridgeBTWebView;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;
import app.message.MessageUtil;
import org.json.JSONObject;

public class BTComponentHandler {
    private static ConcurrentHashMap<String, LinkedHashMap<String, View>> containerViews = new ConcurrentHashMap<>();
    private static LinkedHashMap<String, String> ridMap = new LinkedHashMap<>();
    private static LinkedHashMap<String, CampaignEx> campaignCache = new LinkedHashMap<>();
    private static LinkedHashMap<String, Integer> integerCache = new LinkedHashMap<>();
    private static int counter = 0;
    private static int notchLeft = 0;

    /**
     * Show view.
     */
    public void showView(Object obj, JSONObject info) {
        try {
            String instanceId = info.optString(ConfigKeys.StringDecoder.decode(159, new byte[]{}));
            String componentId = info.optString(ConfigKeys.StringDecoder.decode(211, new byte[]{}));
            String rid = getRid(componentId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView callerWebView = ((WindVaneCallContext) obj).webView;
                if (callerWebView != null) {
                    rid = callerWebView.getRid();
                }
            }

            JSONObject options = info.optJSONObject(ConfigKeys.StringDecoder.decode(72, new byte[]{}));
            if (options == null) {
                this.notifyError(obj, ConfigKeys.StringDecoder.decode(47, new byte[]{}));
                return;
            }

            LinkedHashMap<String, View> views = this.getViewMap(instanceId, rid);
            if (views.containsKey(componentId)) {
                View view = views.get(componentId);
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    this.notifySuccess(obj, componentId);
                    this.notifyEvent(obj, StringDecoderA.StringDecoder.decode(176, new byte[]{}), componentId);
                    LogUtil2.log(ConfigKeys.StringDecoder.decode(225, new byte[]{}), StringDecoderA.StringDecoder.decode(40, new byte[]{}) + componentId);
                } else {
                    this.notifyError(obj, ConfigKeys.StringDecoder.decode(144, new byte[]{}));
                    LogUtil2.log(StringDecoderA.StringDecoder.decode(23, new byte[]{}), StringDecoderA.StringDecoder.decode(133, new byte[]{}) + componentId);
                }

            } else {
                this.notifyError(obj, ConfigKeys.StringDecoder.decode(87, new byte[]{}));
                LogUtil2.log(StringDecoderA.StringDecoder.decode(179, new byte[]{}), StringDecoderA.StringDecoder.decode(14, new byte[]{}) + componentId);
            }
        } catch (Throwable e) {
            StringBuilder builder = android.support.v4.media.a_2.l(e, this, obj);
            String logStr = StringDecoderC.ValueFormatter.formatError(121, new byte[]{}, builder, e);
            LogUtil2.log(StringDecoderA.StringDecoder.decode(62, new byte[]{}), logStr);
        }
    }

    /**
     * Send data from native to the web view inside a component.
     */
    public void sendData(Object obj, JSONObject info) {
        try {
            WindVaneCallContext currentObj = (WindVaneCallContext) obj;
            String rid = "";
            if (currentObj.webView != null) {
                rid = currentObj.webView.getRid();
            }

            String instanceId = info.optString(ConfigKeys.StringDecoder.decode(250, new byte[]{}));
            String componentId = info.optString(ConfigKeys.StringDecoder.decode(130, new byte[]{}));
            JSONObject data = info.optJSONObject(ConfigKeys.StringDecoder.decode(40, new byte[]{}));
            String event = data.optString(ConfigKeys.StringDecoder.decode(179, new byte[]{}));
            JSONObject receiveValue = data.optJSONObject(StringDecoderA.StringDecoder.decode(151, new byte[]{}));
            if (receiveValue == null) {
                receiveValue = new JSONObject();
            }

            LinkedHashMap<String, View> views = this.getViewMap(instanceId, rid);
            if (views.size() > 0) {
                View view = views.get(componentId);
                if (view instanceof ViewGroup) {
                    ViewGroup vg = (ViewGroup) view;
                    for (int i = 0, size = vg.getChildCount(); i < size; i++) {
                        View child = vg.getChildAt(i);
                        if (child instanceof WindVaneWebView) {
                            WindVaneWebView webView = (WindVaneWebView) child;
                            WebViewBridge.getInstance().sendEvent(webView, event, Base64.encodeToString(receiveValue.toString().getBytes(), Base64.NO_WRAP));
                            this.notifySuccess(obj, componentId);
                            LogUtil2.log(StringDecoderA.StringDecoder.decode(248, new byte[]{}), StringDecoderA.StringDecoder.decode(177, new byte[]{}) + componentId);
                            return;
                        }
                    }
                }

                this.notifyError(obj, StringDecoderA.StringDecoder.decode(244, new byte[]{}));
                LogUtil2.log(StringDecoderA.StringDecoder.decode(235, new byte[]{}), StringDecoderA.StringDecoder.decode(242, new byte[]{}) + componentId);
            } else {
                this.notifyError(obj, StringDecoderA.StringDecoder.decode(100, new byte[]{}));
                LogUtil2.log(StringDecoderA.StringDecoder.decode(41, new byte[]{}), StringDecoderA.StringDecoder.decode(192, new byte[]{}));
            }
        } catch (Throwable e) {
            StringBuilder builder = android.support.v4.media.a_2.l(e, this, obj);
            String logStr = StringDecoderC.ValueFormatter.formatError(177, new byte[]{}, builder, e);
            LogUtil2.log(ConfigKeys.StringDecoder.decode(149, new byte[]{}), logStr);
        }
    }

    /**
     * Element go back
     */
    public void goBack(Object param, JSONObject message) {
        try {
            String currentInstanceId = message.optString(StringDecoderA.StringDecoder.decode(175, new byte[]{}));
            String currentComponentId = message.optString(StringDecoderA.StringDecoder.decode(166, new byte[]{}));
            String currentRid = getRid(currentComponentId);
            if (TextUtils.isEmpty(currentRid)) {
                WindVaneWebView callerWebView = ((WindVaneCallContext) param).webView;
                if (callerWebView != null) {
                    currentRid = callerWebView.getRid();
                }
            }

            JSONObject options = message.optJSONObject(ConfigKeys.StringDecoder.decode(61, new byte[]{}));
            if (options == null) {
                this.notifyError(param, ConfigKeys.StringDecoder.decode(117, new byte[]{}));
                return;
            }

            LinkedHashMap<String, View> views = this.getViewMap(currentInstanceId, currentRid);
            if (views.containsKey(currentComponentId)) {
                View webView = views.get(currentComponentId);
                if (webView instanceof MBridgeBTWebView) {
                    MBridgeBTWebView wv = (MBridgeBTWebView) webView;
                    boolean can = wv.webviewGoBack();
                    if (can) {
                        this.notifySuccess(param, currentComponentId);
                        LogUtil2.log(StringDecoderA.StringDecoder.decode(176, new byte[]{}), StringDecoderA.StringDecoder.decode(171, new byte[]{}) + currentComponentId);
                    } else {
                        this.notifyError(param, StringDecoderA.StringDecoder.decode(234, new byte[]{}));
                        LogUtil2.log(StringDecoderA.StringDecoder.decode(220, new byte[]{}), StringDecoderA.StringDecoder.decode(93, new byte[]{}) + currentComponentId);
                    }

                } else {
                    this.notifyError(param, ConfigKeys.StringDecoder.decode(66, new byte[]{}));
                    LogUtil2.log(StringDecoderA.StringDecoder.decode(249, new byte[]{}), ConfigKeys.StringDecoder.decode(250, new byte[]{}) + currentComponentId);
                }

            } else {
                this.notifyError(param, StringDecoderA.StringDecoder.decode(73, new byte[]{}));
                LogUtil2.log(StringDecoderA.StringDecoder.decode(127, new byte[]{}), StringDecoderA.StringDecoder.decode(83, new byte[]{}) + currentComponentId);
            }
        } catch (Throwable e) {
            StringBuilder builder = android.support.v4.media.a_2.l(e, this, param);
            String logStr = StringDecoderC.ValueFormatter.formatError(252, new byte[]{}, builder, e);
            LogUtil2.log(ConfigKeys.StringDecoder.decode(238, new byte[]{}), logStr);
        }
    }

    /**
     * Element go forward
     */
    public void goForward(Object param, JSONObject message) {
        try {
            String currentInstanceId = message.optString(StringDecoderA.StringDecoder.decode(69, new byte[]{}));
            String currentComponentId = message.optString(StringDecoderA.StringDecoder.decode(187, new byte[]{}));
            String currentRid = this.getRid(currentComponentId);
            if (TextUtils.isEmpty(currentRid)) {
                WindVaneWebView callerWebView = ((WindVaneCallContext) param).webView;
                if (callerWebView != null) {
                    currentRid = callerWebView.getRid();
                }
            }

            JSONObject options = message.optJSONObject(StringDecoderA.StringDecoder.decode(186, new byte[]{}));
            if (options == null) {
                this.notifyError(param, StringDecoderA.StringDecoder.decode(182, new byte[]{}));
                return;
            }

            LinkedHashMap<String, View> views = this.getViewMap(currentInstanceId, currentRid);
            if (views.containsKey(currentComponentId)) {
                View webView = views.get(currentComponentId);
                if (webView instanceof MBridgeBTWebView) {
                    MBridgeBTWebView wv = (MBridgeBTWebView) webView;
                    boolean can = wv.webviewGoForward();
                    if (can) {
                        this.notifySuccess(param, currentComponentId);
                        LogUtil2.log(ConfigKeys.StringDecoder.decode(2, new byte[]{}), StringDecoderA.StringDecoder.decode(61, new byte[]{}) + currentComponentId);
                    } else {
                        this.notifyError(param, StringDecoderA.StringDecoder.decode(47, new byte[]{}));
                        LogUtil2.log(StringDecoderA.StringDecoder.decode(18, new byte[]{}), StringDecoderA.StringDecoder.decode(112, new byte[]{}) + currentComponentId);
                    }
                } else {
                    this.notifyError(param, ConfigKeys.StringDecoder.decode(161, new byte[]{}));
                    LogUtil2.log(ConfigKeys.StringDecoder.decode(183, new byte[]{}), ConfigKeys.StringDecoder.decode(203, new byte[]{}) + currentComponentId);
                }
            } else {
                this.notifyError(param, ConfigKeys.StringDecoder.decode(3, new byte[]{}));
                LogUtil2.log(StringDecoderA.StringDecoder.decode(237, new byte[]{}), ConfigKeys.StringDecoder.decode(167, new byte[]{}) + currentComponentId);
            }
        } catch (Throwable e) {
            StringBuilder builder = android.support.v4.media.a_2.l(e, this, param);
            String logStr = MessageUtil.appendThrowableMessage(2, new byte[]{}, builder, e);
            LogUtil2.log(ConfigKeys.StringDecoder.decode(174, new byte[]{}), logStr);
        }
    }

}
