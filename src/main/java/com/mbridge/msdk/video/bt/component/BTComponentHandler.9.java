package com.mbridge.msdk.video.bt.component;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneCallContext;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneWebView;
import com.mbridge.msdk.video.bt.module.MBTempContainer;
import com.mbridge.msdk.video.bt.module.MBridgeBTContainer;
import com.mbridge.msdk.video.bt.module.MBridgeBTNativeEC;
import com.mbridge.msdk.video.bt.module.MBridgeBTVideoView;
import com.mbridge.msdk.video.bt.module.MBridgeBTWebView;
import com.mbridge.msdk.video.signal.impl.BaseJSCommon;
import com.mbridge.msdk.video.signal.impl.CampaignSignal;
import com.mbridge.msdk.videocommon.entity.UnitEntry;
import com.mbridge.msdk.videocommon.setting.VideoSetting;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;
import app.message.MessageUtil;
import org.json.JSONObject;

public class BTComponentHandler {
    private static int notchLeft;

    private static ConcurrentHashMap<String, LinkedHashMap<String, View>> containerViews
            = new ConcurrentHashMap<>();
    private static LinkedHashMap<String, String> ridMap = new LinkedHashMap<>();
    private static LinkedHashMap<String, CampaignEx> campaignCache
            = new LinkedHashMap<>();
    private static LinkedHashMap<String, VideoSetting> rewardSettings
            = new LinkedHashMap<>();
    private static LinkedHashMap<String, String> containerMap = new LinkedHashMap<>();
    private static LinkedHashMap<String, Integer> integerCache = new LinkedHashMap<>();
    private static LinkedHashMap<String, Activity> activities = new LinkedHashMap<>();
    private static volatile int baseTimeout = 10 * 1000;

    public void createBigOfferContainer(Object baseObject, JSONObject args) {
        try {
            String unitId = args.optString(StringDecoderA.StringDecoder.decode(12, new byte[]{}));
            JSONObject entry = args.optJSONObject(StringDecoderA.StringDecoder.decode(197, new byte[]{}));
            if (entry == null || TextUtils.isEmpty(unitId)) {
                notifyError(baseObject, StringDecoderA.StringDecoder.decode(85, new byte[]{}));
                return;
            }
            int mute = entry.optInt(ConfigKeys.StringDecoder.decode(60, new byte[]{}));
            String requestId = "";
            CampaignEx campaignEx = CampaignEx.parseCampaignWithBackData(entry.optJSONObject(StringDecoderA.StringDecoder.decode(77, new byte[]{})));
            if (campaignEx != null && !TextUtils.isEmpty(unitId)) {
                campaignEx.setCampaignUnitId(unitId);
                requestId = campaignEx.getRequestId();
            }
            VideoSetting videoSetting = VideoSetting.fromJsonObject(entry.optJSONObject(ConfigKeys.StringDecoder.decode(255, new byte[]{})));
            if (videoSetting != null) {
                videoSetting.setUnitId(unitId);
            }

            String userId = entry.optString(StringDecoderA.StringDecoder.decode(13, new byte[]{}));
            if (TextUtils.isEmpty(requestId)) {
                WindVaneWebView wv = ((WindVaneCallContext) baseObject).webView;
                if (wv != null) {
                    requestId = wv.getRid();
                }
            }
            LinkedHashMap<String, View> cacheViews = getViewMap(unitId, requestId);
            String instanceId = this.nextInstanceId();
            ridMap.put(instanceId, requestId);
            MBTempContainer mbTempContainer = new MBTempContainer(SdkController.getInstance().getContext());
            try {
                BaseJSCommon signal = (CampaignSignal) (((WindVaneCallContext) baseObject).webView.getObject());
                mbTempContainer.setAdEvents(signal.getAdEvents());
                mbTempContainer.setAdSession(signal.getAdSession());
                mbTempContainer.setVideoEvents(signal.getVideoEvents());
            } catch (Exception e) {
                LogUtil2.error(ConfigKeys.StringDecoder.decode(135, new byte[]{}), e.getMessage());
            }
            mbTempContainer.setInstanceId(instanceId);
            mbTempContainer.setUnitId(unitId);
            mbTempContainer.setCampaign(campaignEx);
            mbTempContainer.setRewardUnitSetting(videoSetting);
            mbTempContainer.setBigOffer(true);
            if (!TextUtils.isEmpty(userId)) {
                mbTempContainer.setUserId(userId);
            }
            JSONObject rewards = entry.optJSONObject(StringDecoderA.StringDecoder.decode(72, new byte[]{}));
            if (rewards != null) {
                String rewardId = rewards.optString(StringDecoderA.StringDecoder.decode(188, new byte[]{}));
                UnitEntry unitEntry = new UnitEntry(rewards.optString(ConfigKeys.StringDecoder.decode(236, new byte[]{})), rewards.optInt(StringDecoderA.StringDecoder.decode(79, new byte[]{})));

                if (!TextUtils.isEmpty(rewardId)) {
                    mbTempContainer.setRewardId(rewardId);
                }
                if (!TextUtils.isEmpty(unitEntry.getName())) {
                    mbTempContainer.setReward(unitEntry);
                }
            }

            String extraDatas = entry.optString(StringDecoderA.StringDecoder.decode(35, new byte[]{}));

            if (!TextUtils.isEmpty(extraDatas)) {
                mbTempContainer.setDeveloperExtraData(extraDatas);
            }

            mbTempContainer.setMute(mute);
            cacheViews.put(instanceId, mbTempContainer);
            containerMap.put(instanceId, unitId);
            campaignCache.put(instanceId, campaignEx);
            rewardSettings.put(instanceId, videoSetting);
            notifySuccess(baseObject, instanceId);
            LogUtil2.debug(StringDecoderA.StringDecoder.decode(247, new byte[]{}),
                    StringDecoderA.StringDecoder.decode(67, new byte[]{}) + instanceId);
        } catch (Throwable throwable) {
            StringBuilder builder = android.support.v4.media.a_2.l(throwable, this, baseObject);
            String message = MessageUtil.buildMessage(217, new byte[]{}, builder, throwable);
            LogUtil2.debug(ConfigKeys.StringDecoder.decode(133, new byte[]{}), message);
        }
    }

    public void putActivity(String instanceId, Activity activity) {
        activities.put(instanceId, activity);
    }

    public void clearRetryCount(String instanceId) {
        if (integerCache.containsKey(instanceId)) {
            integerCache.remove(instanceId);
        }
    }

    public void bringToFront(Object baseObject, JSONObject args) {
        try {
            String unitId = args.optString(StringDecoderA.StringDecoder.decode(62, new byte[]{}));
            String containerId = args.optString(StringDecoderA.StringDecoder.decode(174, new byte[]{}));

            String rid = getRid(containerId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView wv = ((WindVaneCallContext) baseObject).webView;
                if (wv != null) {
                    rid = wv.getRid();
                }
            }
            JSONObject layoutParam = args.optJSONObject(StringDecoderA.StringDecoder.decode(42, new byte[]{}));
            if (layoutParam == null) {
                notifyError(baseObject, StringDecoderA.StringDecoder.decode(114, new byte[]{}));
                return;
            }
            LinkedHashMap<String, View> viewLinkedHashMap = getViewMap(unitId, rid);
            if (viewLinkedHashMap.containsKey(containerId)) {
                View view = viewLinkedHashMap.get(containerId);
                if (view != null && view.getParent() != null) {
                    ViewGroup viewGroup = (ViewGroup) view.getParent();
                    if (viewGroup != null) {
                        viewGroup.bringChildToFront(view);
                        notifySuccess(baseObject, containerId);
                        sendResult(baseObject, StringDecoderA.StringDecoder.decode(29, new byte[]{}), containerId);
                        LogUtil2.debug(StringDecoderA.StringDecoder.decode(186, new byte[]{}),
                                ConfigKeys.StringDecoder.decode(152, new byte[]{}) + containerId);
                    } else {
                        notifyError(baseObject, ConfigKeys.StringDecoder.decode(1, new byte[]{}));
                        LogUtil2.debug(StringDecoderA.StringDecoder.decode(73, new byte[]{}), ConfigKeys.StringDecoder.decode(82, new byte[]{}));
                    }
                } else {
                    notifyError(baseObject, ConfigKeys.StringDecoder.decode(232, new byte[]{}));
                    LogUtil2.debug(StringDecoderA.StringDecoder.decode(221, new byte[]{}), StringDecoderA.StringDecoder.decode(210, new byte[]{}));
                }
            } else {
                notifyError(baseObject, StringDecoderA.StringDecoder.decode(56, new byte[]{}));
                LogUtil2.debug(ConfigKeys.StringDecoder.decode(237, new byte[]{}), StringDecoderA.StringDecoder.decode(210, new byte[]{}));
            }
        } catch (Throwable throwable) {
            StringBuilder builder = android.support.v4.media.a_2.l(throwable, this, baseObject);
            String message = MessageUtil.buildMessage(176, new byte[]{}, builder, throwable);
            LogUtil2.debug(ConfigKeys.StringDecoder.decode(178, new byte[]{}), message);
        }
    }

    public void destroyContainer(Object baseObject, JSONObject args) {
        try {
            String unitId = args.optString(ConfigKeys.StringDecoder.decode(162, new byte[]{}));
            String containerId = args.optString(StringDecoderA.StringDecoder.decode(152, new byte[]{}));

            String rid = getRid(containerId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView wv = ((WindVaneCallContext) baseObject).webView;
                if (wv != null) {
                    rid = wv.getRid();
                }
            }
            JSONObject params = args.optJSONObject(StringDecoderA.StringDecoder.decode(186, new byte[]{}));
            if (params == null) {
                notifyError(baseObject, StringDecoderA.StringDecoder.decode(250, new byte[]{}));
                return;
            }
            LinkedHashMap<String, View> viewLinkedHashMap = getViewMap(unitId, rid);
            if (viewLinkedHashMap.size() > 0) {
                Collection<View> views = viewLinkedHashMap.values();
                Iterator<View> iterator = views.iterator();
                MBridgeBTContainer view = null;
                while (iterator.hasNext()) {
                    View next = iterator.next();
                    if (next instanceof MBridgeBTContainer) {
                        view = (MBridgeBTContainer) next;
                    } else if (next instanceof MBridgeBTWebView) {
                        ((MBridgeBTWebView) next).onDestory();
                    } else if (next instanceof MBridgeBTVideoView) {
                        String instanceId = ((MBridgeBTVideoView) next).getInstanceId();
                        LegacyRecordFileObserver.getInstance().remove(instanceId);
                        ((MBridgeBTVideoView) next).onDestory();
                    } else if (next instanceof MBTempContainer) {
                        ((MBTempContainer) next).onDestroy();
                    }
                }
                if (view != null) {
                    view.onAdClose();
                    containerViews.remove(viewLinkedHashMap);
                    viewLinkedHashMap.clear();
                    containerViews.remove(unitId + StringDecoderA.StringDecoder.decode(67, new byte[]{}) + rid);
                    notifySuccess(baseObject, containerId);
                } else {
                    notifyError(baseObject, StringDecoderA.StringDecoder.decode(253, new byte[]{}));
                    LogUtil2.debug(StringDecoderA.StringDecoder.decode(135, new byte[]{}), ConfigKeys.StringDecoder.decode(112, new byte[]{}));
                }
            } else {
                notifyError(baseObject, ConfigKeys.StringDecoder.decode(203, new byte[]{}));
                LogUtil2.debug(StringDecoderA.StringDecoder.decode(125, new byte[]{}), StringDecoderA.StringDecoder.decode(205, new byte[]{}) + unitId);
            }
        } catch (Throwable throwable) {
            StringBuilder builder = android.support.v4.media.a_2.l(throwable, this, baseObject);
            String message = StringDecoderC.ValueFormatter.format(11, new byte[]{}, builder, throwable);
            LogUtil2.debug(ConfigKeys.StringDecoder.decode(8, new byte[]{}), message);
        }
    }

    public void createNativeEC(Object baseObject, JSONObject args) {
        String msg = StringDecoderA.StringDecoder.decode(50, new byte[]{}) + args;
        LogUtil2.debug(ConfigKeys.StringDecoder.decode(0, new byte[]{}), msg);
        try {
            String unitId = args.optString(ConfigKeys.StringDecoder.decode(197, new byte[]{}));

            JSONObject entry = args.optJSONObject(StringDecoderA.StringDecoder.decode(51, new byte[]{}));
            if (entry == null || TextUtils.isEmpty(unitId)) {
                notifyError(baseObject, ConfigKeys.StringDecoder.decode(45, new byte[]{}));
                return;
            }
            String requestId = "";
            CampaignEx campaignEx = CampaignEx.parseCampaignWithBackData(entry.optJSONObject(StringDecoderA.StringDecoder.decode(145, new byte[]{})));
            if (campaignEx != null && !TextUtils.isEmpty(unitId)) {
                campaignEx.setCampaignUnitId(unitId);
                requestId = campaignEx.getRequestId();
            }
            VideoSetting videoSetting = VideoSetting.fromJsonObject(entry.optJSONObject(StringDecoderA.StringDecoder.decode(181, new byte[]{})));
            if (videoSetting != null) {
                videoSetting.setUnitId(unitId);
            }
            MBridgeBTNativeEC mbBTNativeEC = new MBridgeBTNativeEC(SdkController.getInstance().getContext());
            mbBTNativeEC.setCampaign(campaignEx);
            CampaignSignal signal = new CampaignSignal(null, campaignEx);
            signal.setUnitId(unitId);
            mbBTNativeEC.setJSCommon(signal);
            mbBTNativeEC.setUnitId(unitId);
            mbBTNativeEC.setRewardUnitSetting(videoSetting);
            WindVaneWebView windVaneWebView = ((WindVaneCallContext) baseObject).webView;
            if (windVaneWebView != null) {
                requestId = windVaneWebView.getRid();
                mbBTNativeEC.setCreateWebView(windVaneWebView);
            }
            LinkedHashMap<String, View> cacheViews = getViewMap(unitId, requestId);
            String instanceId = this.nextInstanceId();
            ridMap.put(instanceId, requestId);
            mbBTNativeEC.setInstanceId(instanceId);
            cacheViews.put(instanceId, mbBTNativeEC);
            mbBTNativeEC.preLoadData();
            if (campaignEx == null) {
                notifyError(baseObject, StringDecoderA.StringDecoder.decode(179, new byte[]{}));
                LogUtil2.debug(StringDecoderA.StringDecoder.decode(154, new byte[]{}), ConfigKeys.StringDecoder.decode(178, new byte[]{}));
            } else {
                notifySuccess(baseObject, instanceId);
                LogUtil2.debug(ConfigKeys.StringDecoder.decode(209, new byte[]{}),
                        StringDecoderA.StringDecoder.decode(235, new byte[]{}) + instanceId);
            }
        } catch (Throwable throwable) {
            StringBuilder builder = android.support.v4.media.a_2.l(throwable, this, baseObject);
            String message = MessageUtil.buildMessage(69, new byte[]{}, builder, throwable);
            LogUtil2.debug(ConfigKeys.StringDecoder.decode(135, new byte[]{}), message);
        }
    }

}
