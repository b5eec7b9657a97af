package com.mbridge.msdk.video.bt.component;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneWebView;
import com.mbridge.msdk.videocommon.entity.UnitEntry;
import com.mbridge.msdk.videocommon.setting.VideoSetting;
import com.mbridge.msdk.video.bt.module.MBTempContainer;
import com.mbridge.msdk.video.bt.module.MBridgeBTVideoView;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;
import app.message.MessageUtil;
import org.json.JSONObject;

// Handles bridge web view commands for BT video components: playback,
// preloading, removal and reward handling.
public class BTComponentHandler {
    private static int notchTop;
    private static int notchLeft;
    private static int notchRight;
    private static int notchBottom;
    private static int notchConfig;
    private static ConcurrentHashMap<String, LinkedHashMap<String, View>>
            containerViews =
                new ConcurrentHashMap<>();
    private static LinkedHashMap<String, String> ridMap = new LinkedHashMap<>();
    private static LinkedHashMap<String, CampaignEx> campaignCache =
            new LinkedHashMap<>();
    private static LinkedHashMap<String, VideoSetting> rewardSettings =
            new LinkedHashMap<>();
    private static LinkedHashMap<String, String>
            containerMap =
                new LinkedHashMap<>();
    private static LinkedHashMap<String, Integer>
            integerCache =
                new LinkedHashMap<>();
    private static LinkedHashMap<String, Activity>
            activities =
                new LinkedHashMap<>();
    private static volatile int baseTimeout = 10000;
    private static int counter = 0;
    private static int failureCode = 1;
    private static String boundsKey = "";

    /**
     * Unmutes playback of the video view.
     */
    public void playUnMuteVideo(Object obj, JSONObject params) {
        try {
            String unitId = params.optString(
                    StringDecoderA.StringDecoder.decode(120, new byte[]{}));
            String viewId = params.optString(StringDecoderA.StringDecoder.decode(38, new byte[]{}));
            String rid = getRid(viewId);
            if (TextUtils.isEmpty(rid)) {
                com.mbridge.msdk.mbsignalcommon.windvane.CallContext callContext = (com.mbridge.msdk.mbsignalcommon.windvane.CallContext) obj;
                WindVaneWebView webView = callContext.webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }

            if (params.optJSONObject(ConfigKeys.StringDecoder.decode(41, new byte[]{})) == null) {
                notifyError(obj, StringDecoderA.StringDecoder.decode(122, new byte[]{}));
                return;
            }

            LinkedHashMap<String, View>
                    viewMap =
                        getViewMap(unitId, rid);
            if (!viewMap.containsKey(viewId)) {
                notifyError(obj, ConfigKeys.StringDecoder.decode(160, new byte[]{}));
                LogUtil2.log(StringDecoderA.StringDecoder.decode(109, new byte[]{}), ConfigKeys.StringDecoder.decode(116, new byte[]{}));
                return;
            }
            View view = viewMap.get(viewId);
            if (view instanceof MBridgeBTVideoView) {
                if (((MBridgeBTVideoView) view).playUnMute()) {
                    notifySuccess(obj, viewId);
                    sendResult(obj, ConfigKeys.StringDecoder.decode(221, new byte[]{}), viewId);
                    LogUtil2.log(StringDecoderA.StringDecoder.decode(172, new byte[]{}), StringDecoderA.StringDecoder.decode(232, new byte[]{}));
                } else {
                    notifySuccess(obj, ConfigKeys.StringDecoder.decode(67, new byte[]{}));
                    LogUtil2.log(ConfigKeys.StringDecoder.decode(32, new byte[]{}), ConfigKeys.StringDecoder.decode(204, new byte[]{}));
                }
            } else {
                notifyError(obj, ConfigKeys.StringDecoder.decode(234, new byte[]{}));
                LogUtil2.log(StringDecoderA.StringDecoder.decode(95, new byte[]{}), ConfigKeys.StringDecoder.decode(41, new byte[]{}));
            }
        } catch (Throwable th) {
            StringBuilder sb = android.support.v4.media.a_2.l(th, this, obj);
            String message = MessageUtil.appendThrowableMessage(38, new byte[]{}, sb, th);
            LogUtil2.log(ConfigKeys.StringDecoder.decode(69, new byte[]{}), message);
        }
    }

    /**
     * Reports an error when the request carries no parameter object.
     */
    public void validateVideoRequest(Object obj, JSONObject params) {
        try {
            params.optString(ConfigKeys.StringDecoder.decode(221, new byte[]{}));
            if (params.optJSONObject(ConfigKeys.StringDecoder.decode(191, new byte[]{}))
                    == null) {
                notifyError(
                        obj, StringDecoderA.StringDecoder.decode(114, new byte[]{}));
                return;
            }
        } catch (Throwable th) {
            notifyError(obj, th.getMessage());
        }
    }

    /**
     * Preloads the container view.
     */
    public void preloadVideo(Object obj, JSONObject params) {
        try {
            String unitId = params.optString(ConfigKeys.StringDecoder.decode(10, new byte[]{}));
            String viewId = params.optString(ConfigKeys.StringDecoder.decode(84, new byte[]{}));
            String rid = getRid(viewId);
            if (TextUtils.isEmpty(rid)) {
                com.mbridge.msdk.mbsignalcommon.windvane.CallContext callContext = (com.mbridge.msdk.mbsignalcommon.windvane.CallContext) obj;
                WindVaneWebView webView = callContext.webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }

            if (params.optJSONObject(ConfigKeys.StringDecoder.decode(134, new byte[]{})) == null) {
                notifyError(obj, ConfigKeys.StringDecoder.decode(27, new byte[]{}));
                return;
            }

            LinkedHashMap<String, View> viewMap =
                    getViewMap(unitId, rid);
            if (viewMap.containsKey(viewId)) {
                View view = viewMap.get(viewId);
                if (view instanceof MBTempContainer) {
                    ((MBTempContainer) view).preload();
                    notifySuccess(obj, viewId);
                } else {
                    notifyError(obj, StringDecoderA.StringDecoder.decode(157, new byte[]{}));
                }
            } else {
                notifyError(obj, StringDecoderA.StringDecoder.decode(182, new byte[]{}));
            }
        } catch (Throwable th) {
            StringBuilder sb = android.support.v4.media.a_2.l(th, this, obj);
            String message = StringDecoderC.ValueFormatter.appendThrowableMessage(226, new byte[]{}, sb, th);
            LogUtil2.log(ConfigKeys.StringDecoder.decode(73, new byte[]{}), message);
        }
    }

    /**
     * Removes the view from its parent.
     */
    public void removeVideoView(Object obj, JSONObject params) {
        try {
            String unitId = params.optString(
                    StringDecoderA.StringDecoder.decode(74, new byte[]{}));
            String viewId = params.optString(StringDecoderA.StringDecoder.decode(146, new byte[]{}));
            String rid = getRid(viewId);
            if (TextUtils.isEmpty(rid)) {
                com.mbridge.msdk.mbsignalcommon.windvane.CallContext callContext = (com.mbridge.msdk.mbsignalcommon.windvane.CallContext) obj;
                WindVaneWebView webView = callContext.webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }

            if (params.optJSONObject(ConfigKeys.StringDecoder.decode(225, new byte[]{})) == null) {
                notifyError(
                        obj, StringDecoderA.StringDecoder.decode(235, new byte[]{}));
                return;
            }

            LinkedHashMap<String, View> viewMap =
                    getViewMap(unitId, rid);
            if (viewMap.containsKey(viewId)) {
                View view = viewMap.get(viewId);
                if (view == null || view.getParent() == null) {
                    notifyError(obj, StringDecoderA.StringDecoder.decode(147, new byte[]{}));
                    LogUtil2.log(StringDecoderA.StringDecoder.decode(60, new byte[]{}), StringDecoderA.StringDecoder.decode(172, new byte[]{}) + viewId);
                } else {
                    ViewGroup viewGroup = (ViewGroup) view.getParent();
                    if (viewGroup != null) {
                        viewGroup.removeView(view);
                        notifySuccess(obj, viewId);
                        sendResult(obj, StringDecoderA.StringDecoder.decode(196, new byte[]{}), viewId);
                        LogUtil2.log(StringDecoderA.StringDecoder.decode(208, new byte[]{}), StringDecoderA.StringDecoder.decode(46, new byte[]{}) + viewId);
                    } else {
                        notifyError(obj, StringDecoderA.StringDecoder.decode(46, new byte[]{}));
                        LogUtil2.log(StringDecoderA.StringDecoder.decode(124, new byte[]{}), StringDecoderA.StringDecoder.decode(92, new byte[]{}) + viewId);
                    }
                }
            } else {
                notifyError(
                        obj, ConfigKeys.StringDecoder.decode(165, new byte[]{}));
                LogUtil2.log(StringDecoderA.StringDecoder.decode(8, new byte[]{}), StringDecoderA.StringDecoder.decode(200, new byte[]{}) + viewId);
            }
        } catch (Throwable th) {
            StringBuilder sb = android.support.v4.media.a_2.l(th, this, obj);
            String message = MessageUtil.appendThrowableMessage(187, new byte[]{}, sb, th);
            LogUtil2.log(ConfigKeys.StringDecoder.decode(246, new byte[]{}), message);
        }
    }

    /**
     * Applies reward information to the container view.
     */
    public void setRewardInfo(Object obj, JSONObject params) {
        try {
            com.mbridge.msdk.mbsignalcommon.windvane.CallContext callContext = (com.mbridge.msdk.mbsignalcommon.windvane.CallContext) obj;
            WindVaneWebView webView = callContext.webView;
            String rid = "";
            if (webView != null) {
                rid = webView.getRid();
            }

            String unitId = params.optString(ConfigKeys.StringDecoder.decode(114, new byte[]{}));
            String viewId = params.optString(StringDecoderA.StringDecoder.decode(22, new byte[]{}));
            JSONObject rewardInfoJson =
                    params.optJSONObject(
                            StringDecoderA.StringDecoder.decode(128, new byte[]{}));
            String userId =
                    rewardInfoJson.optString(ConfigKeys.StringDecoder.decode(47, new byte[]{}));
            boolean campaignExpired =
                    rewardInfoJson.optBoolean(
                            StringDecoderA.StringDecoder.decode(28, new byte[]{}));
            JSONObject rewardSettings =
                    rewardInfoJson.optJSONObject(
                            StringDecoderA.StringDecoder.decode(254, new byte[]{}));
            String devExtra =
                    rewardInfoJson.optString(ConfigKeys.StringDecoder.decode(136, new byte[]{}));

            UnitEntry unitEntry = null;
            String rewardId = "";

            if (rewardSettings != null) {
                String id = rewardSettings.optString(ConfigKeys.StringDecoder.decode(134, new byte[]{}));
                int amount = rewardSettings.optInt(StringDecoderA.StringDecoder.decode(32, new byte[]{}));
                rewardId = rewardSettings.optString(ConfigKeys.StringDecoder.decode(53, new byte[]{}));
                unitEntry = new UnitEntry(id, amount);
            }

            LinkedHashMap<String, View>
                    viewMap =
                        getViewMap(unitId, rid);
            if (viewMap.size() <= 0 || !containerMap.containsKey(viewId)) {
                notifyError(
                        obj, ConfigKeys.StringDecoder.decode(224, new byte[]{}));
                LogUtil2.log(ConfigKeys.StringDecoder.decode(214, new byte[]{}), ConfigKeys.StringDecoder.decode(170, new byte[]{}) + viewId);
                return;
            }

            View view = viewMap.get(viewId);
            if (view instanceof MBTempContainer) {
                MBTempContainer container = (MBTempContainer) view;
                container.setReward(unitEntry);
                container.setUserId(userId);
                container.setRewardId(rewardId);
                container.setCampaignExpired(campaignExpired);
                if (!TextUtils.isEmpty(devExtra)) {
                    container.setDeveloperExtraData(devExtra);
                }

                notifySuccess(obj, viewId);
                LogUtil2.log(StringDecoderA.StringDecoder.decode(232, new byte[]{}), StringDecoderA.StringDecoder.decode(179, new byte[]{}) + viewId);
            } else {
                notifyError(obj, StringDecoderA.StringDecoder.decode(245, new byte[]{}));
                LogUtil2.log(ConfigKeys.StringDecoder.decode(213, new byte[]{}), StringDecoderA.StringDecoder.decode(251, new byte[]{}) + viewId);
            }
        } catch (Throwable th) {
            StringBuilder sb = android.support.v4.media.a_2.l(th, this, obj);
            String message = MessageUtil.appendThrowableMessage(4, new byte[]{}, sb, th);
            LogUtil2.log(ConfigKeys.StringDecoder.decode(122, new byte[]{}), message);
        }
    }

}
