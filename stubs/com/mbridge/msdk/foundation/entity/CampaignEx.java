package com.mbridge.msdk.foundation.entity;

import java.util.List;
import java.util.Map;

// Stand-in for the bundled ad SDK's CampaignEx class (missing from the first commit): only the
// members its callers use.
public class CampaignEx {
    private String ecppv;
    private String currentLocalRid;
    private String requestId;
    private String requestIdNotice;
    private int readyState;
    private String nLRid;
    private String nRid;
    private String reasond;
    private int typed;
    private String noticeUrl;
    private String clickURL;
    private String impressionURL;
    private String onlyImpressionURL;
    private Map<Integer, String> advImpList;
    private NativeVideoTracking nativeVideoTracking;
    private String pv_urls;
    private String id;
    private boolean dynamicView;
    private String campaignUnitId;
    private int adType;
    private String localRequestId;
    private boolean bidCampaign;
    private String bidToken;
    private String filterCallBackState;
    private String secondRequestIndex;
    private String secondShowIndex;
    private String filterAdsVideoCallState;
    private String filterAdsShowCallState;
    private List<Integer> rsIgnoreCheckRule;
    private int mof_tplid;
    private CampaignEx.RewardTemplateMode rewardTemplateMode;
    private String localCheckShow;
    private int creativeId;
    private int vidCrtvId;
    private int ecCrtvId;
    private int ecTemplateId;
    private String mof_template_url;
    private String ext_data;
    private int playable_ads_without_video;
    private String adSpaceT;
    private String expIds;
    private String rtinsType;
    private String showIndex;
    private String showType;
    private boolean templateRenderSucc;
    private boolean eCTemplateRenderSucc;
    private String video_end_type;
    private int clickTempSource;
    private String clickType;
    private String triggerClickSource;
    private int tpOffer;
    private int fac;
    private String omid;
    private Object nativeVideoTrackingString;
    private String advImp;

    public String getEcppv() {
        return ecppv;
    }

    public String getCurrentLocalRid() {
        return currentLocalRid;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getRequestIdNotice() {
        return requestIdNotice;
    }

    public void setReadyState(int readyState) {
        this.readyState = readyState;
    }

    public void setNLRid(String nLRid) {
        this.nLRid = nLRid;
    }

    public void setNRid(String nRid) {
        this.nRid = nRid;
    }

    public void setReasond(String reasond) {
        this.reasond = reasond;
    }

    public void setTyped(int typed) {
        this.typed = typed;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public String getClickURL() {
        return clickURL;
    }

    public String getImpressionURL() {
        return impressionURL;
    }

    public String getOnlyImpressionURL() {
        return onlyImpressionURL;
    }

    public Map<Integer, String> getAdvImpList() {
        return advImpList;
    }

    public NativeVideoTracking getNativeVideoTracking() {
        return nativeVideoTracking;
    }

    public void setNativeVideoTracking(NativeVideoTracking nativeVideoTracking) {
        this.nativeVideoTracking = nativeVideoTracking;
    }

    public static Object object2TrackingStr(NativeVideoTracking p0) {
        return null;
    }

    public Map<Integer, String> getPv_urls() {
        return null;
    }

    public String getId() {
        return id;
    }

    public boolean isDynamicView() {
        return dynamicView;
    }

    public String getCampaignUnitId() {
        return campaignUnitId;
    }

    public int getAdType() {
        return adType;
    }

    public void setLocalRequestId(String localRequestId) {
        this.localRequestId = localRequestId;
    }

    public String getLocalRequestId() {
        return localRequestId;
    }

    public boolean isBidCampaign() {
        return bidCampaign;
    }

    public String getBidToken() {
        return bidToken;
    }

    public String getFilterCallBackState() {
        return filterCallBackState;
    }

    public String getSecondRequestIndex() {
        return secondRequestIndex;
    }

    public String getSecondShowIndex() {
        return secondShowIndex;
    }

    public String getFilterAdsVideoCallState() {
        return filterAdsVideoCallState;
    }

    public String getFilterAdsShowCallState() {
        return filterAdsShowCallState;
    }

    public List<Integer> getRsIgnoreCheckRule() {
        return rsIgnoreCheckRule;
    }

    public String getNLRid() {
        return nLRid;
    }

    public String getNRid() {
        return nRid;
    }

    public int getMof_tplid() {
        return mof_tplid;
    }

    public CampaignEx.RewardTemplateMode getRewardTemplateMode() {
        return rewardTemplateMode;
    }

    public String getLocalCheckShow() {
        return localCheckShow;
    }

    public int getCreativeId() {
        return creativeId;
    }

    public int getVidCrtvId() {
        return vidCrtvId;
    }

    public int getEcCrtvId() {
        return ecCrtvId;
    }

    public int getEcTemplateId() {
        return ecTemplateId;
    }

    public String getMof_template_url() {
        return mof_template_url;
    }

    public String getendcard_url() {
        return null;
    }

    public String getExt_data() {
        return ext_data;
    }

    public int getPlayable_ads_without_video() {
        return playable_ads_without_video;
    }

    public String getAdSpaceT() {
        return adSpaceT;
    }

    public String getExpIds() {
        return expIds;
    }

    public int getTyped() {
        return typed;
    }

    public String getReasond() {
        return reasond;
    }

    public String getRtinsType() {
        return rtinsType;
    }

    public String getShowIndex() {
        return showIndex;
    }

    public String getShowType() {
        return showType;
    }

    public boolean isTemplateRenderSucc() {
        return templateRenderSucc;
    }

    public boolean isECTemplateRenderSucc() {
        return eCTemplateRenderSucc;
    }

    public String getVideo_end_type() {
        return video_end_type;
    }

    public int getClickTempSource() {
        return clickTempSource;
    }

    public String getClickType() {
        return clickType;
    }

    public String getTriggerClickSource() {
        return triggerClickSource;
    }

    public int getTpOffer() {
        return tpOffer;
    }

    public int getFac() {
        return fac;
    }

    public String getOmid() {
        return omid;
    }

    public void setNativeVideoTrackingString(Object nativeVideoTrackingString) {
        this.nativeVideoTrackingString = nativeVideoTrackingString;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public void setClickURL(String clickURL) {
        this.clickURL = clickURL;
    }

    public void setImpressionURL(String impressionURL) {
        this.impressionURL = impressionURL;
    }

    public void setOnlyImpressionURL(String onlyImpressionURL) {
        this.onlyImpressionURL = onlyImpressionURL;
    }

    public void setAdvImp(String advImp) {
        this.advImp = advImp;
    }

    public void setPv_urls(String pv_urls) {
        this.pv_urls = pv_urls;
    }

    public static class RewardTemplateMode {
        private int templateId;
        private String templateUrl;

        public int getTemplateId() {
            return templateId;
        }

        public String getTemplateUrl() {
            return templateUrl;
        }
    }
}
