package com.mbridge.msdk.video.bt.component;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.mbsignalcommon.windvane.JsCallContext;
import com.mbridge.msdk.video.bt.module.MBridgeBTVideoView;
import com.mbridge.msdk.video.bt.module.MBridgeBTWebView;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;

// Handles component view operations sent as JSON commands, such as setting
// a view's alpha, background colour, layout and scale.
public class BTComponentHandler {
    private static ConcurrentHashMap<String, LinkedHashMap<String, View>> containerViews = new ConcurrentHashMap<>();
    private static LinkedHashMap<String, String> ridMap = new LinkedHashMap<>();
    private static LinkedHashMap<String, CampaignEx> campaignCache = new LinkedHashMap<>();
    private static int notchLeft = 0;

    public void setViewAlpha(Object paramsObj, JSONObject paramsDict) {
        try {
            String containerName = paramsDict.optString(I.d_2.a(103, new byte[]{}));
            String elementName = paramsDict.optString(e.a_2.c(70, new byte[]{}));
            String groupName = getRid(elementName);

            // Fall back to the rid of the calling web view
            if (TextUtils.isEmpty(groupName)) {
                if (((JsCallContext) paramsObj).webView != null) {
                    groupName = ((JsCallContext) paramsObj).webView.getRid();
                }
            }

            JSONObject paramsObject = paramsDict.optJSONObject(I.d_2.a(192, new byte[]{}));
            if (paramsObject == null) {
                notifyError(paramsObj, e.a_2.c(203, new byte[]{}));
                return;
            }

            double alpha = paramsObject.optDouble(I.d_2.a(193, new byte[]{}), 1.0d);
            LinkedHashMap<String,View> viewMap = getViewMap(containerName, groupName);
            if (viewMap.containsKey(elementName)) {
                View views = viewMap.get(elementName);
                if (views != null) {
                    views.setAlpha((float) alpha);
                    notifySuccess(paramsObj, elementName);
                    sendResult(paramsObj, I.d_2.a(49, new byte[]{}), elementName);
                    LogUtil.log(I.d_2.a(247, new byte[]{}), I.d_2.a(11, new byte[]{}) + elementName);
                } else {
                    notifyError(paramsObj, e.a_2.c(192, new byte[]{}));
                    LogUtil.log(I.d_2.a(23, new byte[]{}), I.d_2.a(179, new byte[]{}) + elementName);
                }
            } else {
                notifyError(paramsObj, e.a_2.c(56, new byte[]{}));
                LogUtil.log(e.a_2.c(24, new byte[]{}), e.a_2.c(92, new byte[]{}) + elementName);
            }
        } catch (Throwable th) {
            StringBuilder builder = android.support.v4.media.a_2.l(th, this, paramsObj);
            String message = app.message.MessageUtil.appendDecodedThrowable(30, new byte[]{}, builder, th);
            LogUtil.log(I.d_2.a(21, new byte[]{}), message);
        }
    }

    public void setViewBackgroundColor(Object paramsObj, JSONObject paramsDict) {
        try {
            String containerName = paramsDict.optString(I.d_2.a(147, new byte[]{}));
            String elementName = paramsDict.optString(I.d_2.a(231, new byte[]{}));
            String groupName = getRid(elementName);

            // Fall back to the rid of the calling web view
            if (TextUtils.isEmpty(groupName)) {
                if (((JsCallContext) paramsObj).webView != null) {
                    groupName = ((JsCallContext) paramsObj).webView.getRid();
                }
            }

            JSONObject paramsObject = paramsDict.optJSONObject(I.d_2.a(74, new byte[]{}));
            if (paramsObject == null) {
                notifyError(paramsObj, e.a_2.c(230, new byte[]{}));
                return;
            }

            String backgroundColor = paramsObject.optString(I.d_2.a(33, new byte[]{}));
            if (TextUtils.isEmpty(backgroundColor)) {
                notifyError(paramsObj, e.a_2.c(4, new byte[]{}));
                return;
            }

            LinkedHashMap<String,View> viewMap = getViewMap(containerName, groupName);
            if (viewMap.containsKey(elementName)) {
                View views = viewMap.get(elementName);
                if (views != null) {
                    notifySuccess(paramsObj, elementName);
                    views.setBackgroundColor(Color.parseColor(backgroundColor));
                    sendResult(paramsObj, I.d_2.a(243, new byte[]{}), elementName);
                    LogUtil.log(e.a_2.c(4, new byte[]{}), e.a_2.c(130, new byte[]{}) + elementName);
                } else {
                    notifyError(paramsObj, e.a_2.c(229, new byte[]{}));
                    LogUtil.log(e.a_2.c(255, new byte[]{}), e.a_2.c(200, new byte[]{}) + elementName);
                }
            } else {
                notifyError(paramsObj, e.a_2.c(225, new byte[]{}));
                LogUtil.log(e.a_2.c(98, new byte[]{}), I.d_2.a(145, new byte[]{}) + elementName);
            }
        } catch (Throwable th) {
            StringBuilder builder = android.support.v4.media.a_2.l(th, this, paramsObj);
            String message = app.message.MessageUtil.appendDecodedThrowable(121, new byte[]{}, builder, th);
            LogUtil.log(e.a_2.c(56, new byte[]{}), message);
        }
    }

    public void setViewLayout(Object paramsObj, JSONObject paramsDict) {
        try {
            String containerName = paramsDict.optString(I.d_2.a(207, new byte[]{}));
            String elementName = paramsDict.optString(I.d_2.a(151, new byte[]{}));
            String groupName = getRid(elementName);

            // Fall back to the rid of the calling web view
            if (TextUtils.isEmpty(groupName)) {
                if (((JsCallContext) paramsObj).webView != null) {
                    groupName = ((JsCallContext) paramsObj).webView.getRid();
                }
            }

            JSONObject paramsObject = paramsDict.optJSONObject(e.a_2.c(193, new byte[]{}));
            if (paramsObject == null) {
                notifyError(paramsObj, I.d_2.a(33, new byte[]{}));
                return;
            }

            JSONObject rectObject = paramsObject.optJSONObject(I.d_2.a(149, new byte[]{}));
            if (rectObject == null) {
                notifyError(paramsObj, e.a_2.c(6, new byte[]{}));
                return;
            }

            LinkedHashMap<String,View> viewMap = getViewMap(containerName, groupName);
            int left = rectObject.optInt(e.a_2.c(5, new byte[]{}), -999);
            int top = rectObject.optInt(e.a_2.c(135, new byte[]{}), -999);
            int right = rectObject.optInt(I.d_2.a(3, new byte[]{}), -999);
            int bottom = rectObject.optInt(e.a_2.c(91, new byte[]{}), -999);
            Rect rect = new Rect(left, top, right, bottom);

            int configWidth = rectObject.optInt(I.d_2.a(253, new byte[]{}));
            int configHeight = rectObject.optInt(e.a_2.c(235, new byte[]{}));

            if (viewMap.containsKey(elementName)) {
                View views = viewMap.get(elementName);
                if (views != null) {
                    if (views.getParent() != null) {
                        views.setLayoutParams(buildLayoutParams(views.getLayoutParams(), rect, configWidth, configHeight));
                        views.requestLayout();
                    } else {
                        // Not attached yet: keep the layout on the view for later
                        if (views instanceof MBridgeBTWebView) {
                            ((MBridgeBTWebView) views).setRect(rect);
                            ((MBridgeBTWebView) views).setLayout(configWidth, configHeight);
                        }
                        if (views instanceof MBridgeBTVideoView) {
                            ((MBridgeBTVideoView) views).setRect(rect);
                            ((MBridgeBTVideoView) views).setLayout(configWidth, configHeight);
                        }
                    }

                    notifySuccess(paramsObj, elementName);
                    sendResult(paramsObj, e.a_2.c(210, new byte[]{}), elementName);
                    LogUtil.log(I.d_2.a(46, new byte[]{}), e.a_2.c(158, new byte[]{}) + elementName);
                } else {
                    notifyError(paramsObj, I.d_2.a(117, new byte[]{}));
                    LogUtil.log(I.d_2.a(216, new byte[]{}), I.d_2.a(224, new byte[]{}));
                }
            } else {
                notifyError(paramsObj, e.a_2.c(107, new byte[]{}));
                LogUtil.log(e.a_2.c(61, new byte[]{}), e.a_2.c(104, new byte[]{}));
            }
        } catch (Throwable th) {
            StringBuilder builder = android.support.v4.media.a_2.l(th, this, paramsObj);
            String message = app.message.MessageUtil.appendDecodedThrowable(182, new byte[]{}, builder, th);
            LogUtil.log(e.a_2.c(146, new byte[]{}), message);
        }
    }

    public void setViewScale(Object paramsObj, JSONObject paramsDict) {
        try {
            String containerName = paramsDict.optString(I.d_2.a(166, new byte[]{}));
            String elementName = paramsDict.optString(e.a_2.c(42, new byte[]{}));
            String groupName = getRid(elementName);

            // Fall back to the rid of the calling web view
            if (TextUtils.isEmpty(groupName)) {
                if (((JsCallContext) paramsObj).webView != null) {
                    groupName = ((JsCallContext) paramsObj).webView.getRid();
                }
            }

            JSONObject paramsObject = paramsDict.optJSONObject(I.d_2.a(97, new byte[]{}));
            if (paramsObject == null) {
                notifyError(paramsObj, e.a_2.c(138, new byte[]{}));
                return;
            }

            double scaleY = paramsObject.optDouble(e.a_2.c(212, new byte[]{}), 1.0d);
            double scaleX = paramsObject.optDouble(I.d_2.a(154, new byte[]{}), 1.0d);
            LinkedHashMap<String,View> viewMap = getViewMap(containerName, groupName);
            if (viewMap.containsKey(elementName)) {
                View views = viewMap.get(elementName);
                if (views != null) {
                    views.setScaleX((float) scaleX);
                    views.setScaleY((float) scaleY);
                    notifySuccess(paramsObj, elementName);
                    sendResult(paramsObj, e.a_2.c(156, new byte[]{}), elementName);
                    LogUtil.log(e.a_2.c(251, new byte[]{}), I.d_2.a(216, new byte[]{}) + elementName);
                } else {
                    notifyError(paramsObj, e.a_2.c(66, new byte[]{}));
                    LogUtil.log(e.a_2.c(224, new byte[]{}), I.d_2.a(212, new byte[]{}) + elementName);
                }
            } else {
                notifyError(paramsObj, I.d_2.a(230, new byte[]{}));
                LogUtil.log(e.a_2.c(173, new byte[]{}), e.a_2.c(215, new byte[]{}) + elementName);
            }
        } catch (Throwable th) {
            StringBuilder builder = android.support.v4.media.a_2.l(th, this, paramsObj);
            String message = app.message.MessageUtil.appendDecodedThrowable(214, new byte[]{}, builder, th);
            LogUtil.log(I.d_2.a(46, new byte[]{}), message);
        }
    }
}
