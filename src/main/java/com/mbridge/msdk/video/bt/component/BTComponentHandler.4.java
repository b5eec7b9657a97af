package com.mbridge.msdk.video.bt.component;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneCallContext;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneWebView;
import com.mbridge.msdk.video.bt.module.MBridgeBTLayout;
import com.mbridge.msdk.video.bt.module.MBridgeBTWebView;
import com.mbridge.msdk.videocommon.setting.VideoSetting;
import app.message.MessageUtil;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class BTComponentHandler {

    /** instance id管理*/
    private static volatile int baseTimeout = 10000;

    /** inner maps: instanceId -> view */
    private static ConcurrentHashMap<String, LinkedHashMap<String, View>> containerViews = new ConcurrentHashMap<>();
    /** instanceId -> rid map */
    private static LinkedHashMap<String, String> ridMap = new LinkedHashMap<>();
    /** campaign缓存 */
    private static LinkedHashMap<String, CampaignEx> campaignCache = new LinkedHashMap<>();
    /** rewardUnitSetting */
    private static LinkedHashMap<String, VideoSetting> rewardSettings = new LinkedHashMap<>();

    private static LinkedHashMap<String, String> containerMap = new LinkedHashMap<>();
    private static LinkedHashMap<String, Integer> integerCache = new LinkedHashMap<>();

    /** 上下文 */
    private static LinkedHashMap<String, Activity> activities = new LinkedHashMap<>();

    private static int counter = 0;
    private static int notchLeft;
    private static int notchTop;

    public void renderWebView(final Object target, JSONObject arguments) {
        try{
            String unitId = arguments.optString(ConfigKeys.StringDecoder.decode(86, new byte[]{35, 77, 36, 80, 25, 125}));
            String instanceId = arguments.optString(StringDecoderA.StringDecoder.decode(164, new byte[]{}));
            String rid = getRid(instanceId);
            if(TextUtils.isEmpty(rid)){
                WindVaneWebView wv  = ((WindVaneCallContext) target).webView;
                if (wv != null) {
                    rid = wv.getRid();
                }
            }
            // region 校验数据
            JSONObject data = arguments.optJSONObject(StringDecoderA.StringDecoder.decode(97, new byte[]{}));
            if (data == null) {
                notifyError(target, StringDecoderA.StringDecoder.decode(20, new byte[]{}));
                return;
            }

            JSONObject campaign = data.optJSONObject(ConfigKeys.StringDecoder.decode(63, new byte[]{}));
            if (campaign == null) {
                notifyError(target, StringDecoderA.StringDecoder.decode(167, new byte[]{}));
                return;
            }

            String fileUrl = campaign.optString(StringDecoderA.StringDecoder.decode(15, new byte[]{}));
            String filePath = campaign.optString(ConfigKeys.StringDecoder.decode(130, new byte[]{}));
            String html = campaign.optString(ConfigKeys.StringDecoder.decode(119, new byte[]{}));
            if (TextUtils.isEmpty(fileUrl) && TextUtils.isEmpty(filePath) && TextUtils.isEmpty(html)) {
                notifyError(target, ConfigKeys.StringDecoder.decode(145, new byte[]{}));
                return;
            }

            JSONArray campaigns = campaign.optJSONArray(StringDecoderA.StringDecoder.decode(237, new byte[]{}));

            ArrayList<CampaignEx> campaignList = new ArrayList<>();
            if(campaigns != null && campaigns.length()> 0){
                int size = campaigns.length();
                for(int i = 0; i<size; i++){
                    CampaignEx campaignEx = CampaignEx.parseCampaignWithBackData(campaigns.getJSONObject(i));
                    if(campaignEx != null){
                        campaignEx.setCampaignUnitId(unitId);
                        campaignList.add(campaignEx);
                    }
                }
            }
            String rewardUnitId = campaign.optString(StringDecoderA.StringDecoder.decode(41, new byte[]{}));
            VideoSetting rewardSetting = VideoSetting.fromJsonObject(campaign.optJSONObject(ConfigKeys.StringDecoder.decode(3, new byte[]{})));
            if (rewardSetting != null) {
                rewardSetting.setUnitId(rewardUnitId);
            }
            //endregion

            // region 参数解析
            JSONObject layout = arguments.optJSONObject(StringDecoderA.StringDecoder.decode(67, new byte[]{}));
            Rect rect = new Rect(-999, -999, -999, -999);
            int width = 0;
            int height = 0;

            if (layout != null) {
                int left = layout.optInt(ConfigKeys.StringDecoder.decode(69, new byte[]{}), -999);
                int top = layout.optInt(ConfigKeys.StringDecoder.decode(176, new byte[]{}), -999);
                int right = layout.optInt(StringDecoderA.StringDecoder.decode(74, new byte[]{}), -999);
                int bottom = layout.optInt(ConfigKeys.StringDecoder.decode(239, new byte[]{}), -999);

                rect = new Rect(left, top, right, bottom);
                width = layout.optInt(StringDecoderA.StringDecoder.decode(89, new byte[]{}));
                height = layout.optInt(StringDecoderA.StringDecoder.decode(209, new byte[]{}));
            }

            // region 获取data相关信息
            int transparent = campaign.optInt(ConfigKeys.StringDecoder.decode(172, new byte[]{}), 0);

            //endregion
            //endregion
            //校验view
            LinkedHashMap<String, View> containerMap = getViewMap(unitId, rid);
            if(containerMap.containsKey(instanceId)){
                View view = containerMap.get(instanceId);
                if(view instanceof MBridgeBTWebView){
                    MBridgeBTWebView webItem = (MBridgeBTWebView)view;

                    webItem.setHtml(html);
                    webItem.setFilePath(filePath);
                    webItem.setFileURL(fileUrl);
                    webItem.setRect(rect);
                    webItem.setLayout(width, height);
                    webItem.setCampaigns(campaignList);
                    webItem.setRewardUnitSetting(rewardSetting);
                    webItem.webviewLoad(transparent);
                    notifySuccess(target, instanceId);
                    LogUtil2.log(StringDecoderA.StringDecoder.decode(20, new byte[]{}), StringDecoderA.StringDecoder.decode(82, new byte[]{}) + instanceId);
                }else{
                    notifyError(target, StringDecoderA.StringDecoder.decode(141, new byte[]{}));
                    LogUtil2.log(StringDecoderA.StringDecoder.decode(82, new byte[]{}), ConfigKeys.StringDecoder.decode(53, new byte[]{}) + instanceId);
                }
            }else{
                notifyError(target, StringDecoderA.StringDecoder.decode(11, new byte[]{}));
                LogUtil2.log(ConfigKeys.StringDecoder.decode(159, new byte[]{}), StringDecoderA.StringDecoder.decode(241, new byte[]{}) + instanceId);
            }
        }catch(Throwable e){
            StringBuilder builder = android.support.v4.media.a_2.l(e, this, target);
            String errorMsg = MessageUtil.appendThrowableMessage(148, new byte[]{}, builder, e);
            LogUtil2.log(StringDecoderA.StringDecoder.decode(170, new byte[]{}), errorMsg);
        }
    }

    public void reloadWebView(final Object target, JSONObject arguments) {
        try{
            String unitId = arguments.optString(StringDecoderA.StringDecoder.decode(247, new byte[]{}));
            String instanceId = arguments.optString(StringDecoderA.StringDecoder.decode(51, new byte[]{}));
            String rid = getRid(instanceId);
            if(TextUtils.isEmpty(rid)){
                WindVaneWebView wv  = ((WindVaneCallContext) target).webView;

                if (wv != null) {
                    rid = wv.getRid();
                }
            }

            JSONObject data = arguments.optJSONObject(ConfigKeys.StringDecoder.decode(204, new byte[]{}));
            if(data == null){
                notifyError(target, ConfigKeys.StringDecoder.decode(113, new byte[]{}));
                return;
            }

            LinkedHashMap<String, View> containerMap = getViewMap(unitId, rid);
            if(containerMap.containsKey(instanceId)){
                View view = containerMap.get(instanceId);
                if(view instanceof MBridgeBTWebView){
                    MBridgeBTWebView webItem = (MBridgeBTWebView) view;
                    if (webItem.webviewReload()) {
                        notifySuccess(target, instanceId);
                        LogUtil2.log(ConfigKeys.StringDecoder.decode(227, new byte[]{}), ConfigKeys.StringDecoder.decode(219, new byte[]{}) + instanceId);
                    } else {
                        notifyError(target, ConfigKeys.StringDecoder.decode(94, new byte[]{}));
                        LogUtil2.log(ConfigKeys.StringDecoder.decode(138, new byte[]{}), ConfigKeys.StringDecoder.decode(132, new byte[]{}) + instanceId);
                    }
                }else{
                    notifyError(target, ConfigKeys.StringDecoder.decode(94, new byte[]{}));
                    LogUtil2.log(ConfigKeys.StringDecoder.decode(140, new byte[]{}), ConfigKeys.StringDecoder.decode(100, new byte[]{}) + instanceId);
                }
            }else{
                notifyError(target, ConfigKeys.StringDecoder.decode(70, new byte[]{}));
                LogUtil2.log(StringDecoderA.StringDecoder.decode(236, new byte[]{}), ConfigKeys.StringDecoder.decode(48, new byte[]{}) + instanceId);
            }
        }catch(Throwable e){
            StringBuilder builder = android.support.v4.media.a_2.l(e, this, target);
            String errorMsg = StringDecoderC.ValueFormatter.appendDecodedThrowable(26, new byte[]{}, builder, e);
            LogUtil2.log(ConfigKeys.StringDecoder.decode(58, new byte[]{}), errorMsg);
        }

    }

    public String nextInstanceId() {
        baseTimeout++;
        return String.valueOf(baseTimeout);
    }


    public CampaignEx getCampaign(String unitId) {
        if (campaignCache.containsKey(unitId)) {
            return campaignCache.get(unitId);
        }
        return null;
    }

    public void putRid(String instanceId, String rid){
        ridMap.put(instanceId, rid);
    }

    public String getRid(String instanceId){
        if (ridMap.containsKey(instanceId)) {
            return ridMap.get(instanceId);
        }
        return "";
    }

    public String getStringValue(String key) {
        if (containerMap.containsKey(key)) {
            return containerMap.get(key);
        }

        return "";
    }

    public int getStatus(String key) {
        if (integerCache.containsKey(key)) {
            return integerCache.get(key);
        }
        return 2;
    }

    public void removeActivity(String Key) {
        activities.remove(Key);
    }

    public void addLayoutDelayed(final Object target, JSONObject arguments) {
        try{
            final String unitId = arguments.optString(StringDecoderA.StringDecoder.decode(153, new byte[]{}));
            if(TextUtils.isEmpty(unitId)){
                notifyError(target, ((ConfigKeys.StringDecoder)null).decode(5, new byte[]{}));
                return;
            }
            //region 获取参数
            JSONObject paramJson = arguments.optJSONObject(((ConfigKeys.StringDecoder)null).decode(222, new byte[]{}));
            int duration = paramJson.optInt(StringDecoderA.StringDecoder.decode(209, new byte[]{}), 0);
            paramJson.optString(((ConfigKeys.StringDecoder)null).decode(96, new byte[]{}));
            paramJson.optString(StringDecoderA.StringDecoder.decode(49, new byte[]{}));
            paramJson.optString(StringDecoderA.StringDecoder.decode(144, new byte[]{}));

            JSONObject position = paramJson.optJSONObject(((ConfigKeys.StringDecoder)null).decode(196, new byte[]{}));
            int left = -999;
            int top = -999;
            int right = -999;
            int bottom = -999;
            int width = 0;
            int height = 0;
            if (position != null) {
                left = position.optInt(((ConfigKeys.StringDecoder)null).decode(230, new byte[]{}), -999);
                top = position.optInt(StringDecoderA.StringDecoder.decode(205, new byte[]{}), -999);
                right = position.optInt(((ConfigKeys.StringDecoder)null).decode(98, new byte[]{}), -999);
                bottom = position.optInt(((ConfigKeys.StringDecoder)null).decode(203, new byte[]{}), -999);
                width = position.optInt(StringDecoderA.StringDecoder.decode(148, new byte[]{}));
                height = position.optInt(((ConfigKeys.StringDecoder)null).decode(114, new byte[]{}));
            }
            //endregion

            final Rect rect = new Rect(left, top, right, bottom);
            final int layoutWidth = width;
            final int layoutHeight = height;

            // region runnable的处理
            Runnable processRunnable = new Runnable() {
                @Override
                public void run() {
                    WindVaneWebView webView = ((WindVaneCallContext)target).webView;

                    String rid = "";
                    if (webView != null) {
                        rid = webView.getRid();
                    }

                    LinkedHashMap<String, View> containerMap = getViewMap(unitId, rid);
                    String instanceId = nextInstanceId();
                    ridMap.put(instanceId, rid);
                    MBridgeBTLayout layout = new MBridgeBTLayout(SdkController.getInstance().getContext());
                    containerMap.put(instanceId, layout);
                    layout.setInstanceId(instanceId);
                    layout.setUnitId(unitId);
                    layout.setWebView(webView);
                    layout.setRect(rect);
                    if (layoutWidth > 0 || layoutHeight > 0) {
                        layout.setLayout(layoutWidth, layoutHeight);
                    }

                    notifySuccess(target, instanceId);
                    StringBuilder builder = new StringBuilder();
                    String message = app.text.TextUtil.appendDecodedText(127, new byte[]{}, builder, instanceId);
                    LogUtil2.log(((ConfigKeys.StringDecoder)null).decode(243, new byte[]{}), message);
                }
            };
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(processRunnable, duration);
        }catch(Throwable e){
            StringBuilder builder = android.support.v4.media.a_2.l(e, this, target);
            String errorMsg = StringDecoderC.ValueFormatter.appendDecodedThrowable(167, new byte[]{}, builder, e);
            LogUtil2.log(StringDecoderA.StringDecoder.decode(111, new byte[]{}), errorMsg);
        }
    }

}
