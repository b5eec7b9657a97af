package com.mbridge.msdk.foundation.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import java.util.Map;

// Stand-in for the bundled ad SDK's CampaignEx class (missing from the first commit): only the
// members its callers use.
public class CampaignEx extends com.mbridge.msdk.out.Campaign implements java.io.Serializable {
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
    private int secondRequestIndex;
    private String secondShowIndex;
    private int filterAdsVideoCallState;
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
    private int rtinsType;
    private String showIndex;
    private String showType;
    private boolean templateRenderSucc;
    private boolean eCTemplateRenderSucc;
    private String video_end_type;
    private int clickTempSource;
    private String clickType;
    private int triggerClickSource;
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

    /** The page-view URLs (stored as a JSON array text, or one URL); null when there are none. */
    public List<String> getPv_urls() {
        if (pv_urls == null || pv_urls.isEmpty()) return null;
        List<String> urls = new ArrayList<String>();
        try {
            JSONArray array = new JSONArray(pv_urls);
            for (int i = 0; i < array.length(); i++) urls.add(array.optString(i));
        } catch (JSONException e) {
            urls.add(pv_urls);
        }
        return urls;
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

    public int getSecondRequestIndex() {
        return secondRequestIndex;
    }

    public String getSecondShowIndex() {
        return secondShowIndex;
    }

    public int getFilterAdsVideoCallState() {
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

    public int getRtinsType() {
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

    public int getTriggerClickSource() {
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

    public void setPv_urls(List<String> urls) {
        this.pv_urls = urls == null ? null : new JSONArray(urls).toString();
    }

    private String adHtml;
    private String adZip;
    private String CMPTEntryUrl;
    private String bannerUrl;
    private String gifUrl;
    private String htmlUrl;
    private String iconUrl;
    private String imageUrl;
    private String mraid;
    private String packageName;
    private String videoUrlEncode;
    private String host;
    private String ad_url_list;
    private int cacheLevel;
    private int cbd;
    private int cbt;
    private int dynamicTempCode;
    private int fca;
    private int fcb;
    private int loadTimeoutState;
    private int nscpt;
    private int offerType;
    private long plct;
    private long plctb;
    private int spareOfferFlag;
    private int tab;
    private long timestamp;
    private int tokenRule;
    private int type;
    private int vcn;
    private int videoCompleteTime;
    private int videoLength;
    private boolean activeOm;
    private boolean callBackImpression;
    private boolean campaignIsFiltered;
    private boolean hasMBTplMark;
    private boolean isMraid;
    private boolean report;
    private AabEntity aabEntity;
    public boolean mMoreOfferImpShow;

    public String getAdHtml() {
        return adHtml;
    }

    public void setAdHtml(String adHtml) {
        this.adHtml = adHtml;
    }

    public String getAdZip() {
        return adZip;
    }

    public String getCMPTEntryUrl() {
        return CMPTEntryUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMraid() {
        return mraid;
    }

    public void setMraid(String mraid) {
        this.mraid = mraid;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVideoUrlEncode() {
        return videoUrlEncode;
    }

    public String getHost() {
        return host;
    }

    public String getAd_url_list() {
        return ad_url_list;
    }

    public int getCacheLevel() {
        return cacheLevel;
    }

    public void setCacheLevel(int cacheLevel) {
        this.cacheLevel = cacheLevel;
    }

    public int getCbd() {
        return cbd;
    }

    public int getCbt() {
        return cbt;
    }

    public int getDynamicTempCode() {
        return dynamicTempCode;
    }

    public int getFca() {
        return fca;
    }

    public int getFcb() {
        return fcb;
    }

    public int getLoadTimeoutState() {
        return loadTimeoutState;
    }

    public int getNscpt() {
        return nscpt;
    }

    public int getOfferType() {
        return offerType;
    }

    public long getPlct() {
        return plct;
    }

    public long getPlctb() {
        return plctb;
    }

    public int getSpareOfferFlag() {
        return spareOfferFlag;
    }

    public int getTab() {
        return tab;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getTokenRule() {
        return tokenRule;
    }

    public int getType() {
        return type;
    }

    public int getVcn() {
        return vcn;
    }

    public int getVideoCompleteTime() {
        return videoCompleteTime;
    }

    public int getVideoLength() {
        return videoLength;
    }

    public boolean isActiveOm() {
        return activeOm;
    }

    public boolean isCallBackImpression() {
        return callBackImpression;
    }

    public void setCallBackImpression(boolean callBackImpression) {
        this.callBackImpression = callBackImpression;
    }

    public boolean isCampaignIsFiltered() {
        return campaignIsFiltered;
    }

    public boolean isHasMBTplMark() {
        return hasMBTplMark;
    }

    public void setHasMBTplMark(boolean hasMBTplMark) {
        this.hasMBTplMark = hasMBTplMark;
    }

    public boolean isMraid() {
        return isMraid;
    }

    public void setIsMraid(boolean isMraid) {
        this.isMraid = isMraid;
    }

    public boolean isReport() {
        return report;
    }

    public void setReport(boolean report) {
        this.report = report;
    }

    public AabEntity getAabEntity() {
        return aabEntity;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLoadTimeoutState(int loadTimeoutState) {
        this.loadTimeoutState = loadTimeoutState;
    }

    public int getReadyState() {
        return readyState;
    }

    public boolean isReady() {
        return readyState == 0;
    }

    public void setCampaignUnitId(String campaignUnitId) {
        this.campaignUnitId = campaignUnitId;
    }

    public void setClickTempSource(int clickTempSource) {
        this.clickTempSource = clickTempSource;
    }

    public void setTriggerClickSource(int triggerClickSource) {
        this.triggerClickSource = triggerClickSource;
    }

    public void setRtinsType(int rtinsType) {
        this.rtinsType = rtinsType;
    }

    /** The ad url list as the response gave it (one url per line). */
    public List<String> getAdUrlList() {
        List<String> list = new ArrayList<String>();
        if (ad_url_list != null) {
            for (String url : ad_url_list.split("\n")) {
                if (!url.isEmpty()) list.add(url);
            }
        }
        return list;
    }

    /** True while a spare-offer campaign is younger than the spare window plus the check interval (both ms). */
    public boolean isSpareOffer(long spareWindow, long checkInterval) {
        return spareOfferFlag == 1 && timestamp + spareWindow + checkInterval >= System.currentTimeMillis();
    }

    public static class AabEntity implements java.io.Serializable {
        public int h3c;
    }

    public static JSONObject campaignToJsonObject(CampaignEx c) {
        JSONObject o = new JSONObject();
        if (c == null) return o;
        try {
            o.put("id", c.id);
            o.put("requestId", c.requestId);
            o.put("unitId", c.campaignUnitId);
            o.put("packageName", c.packageName);
            o.put("imageUrl", c.imageUrl);
            o.put("iconUrl", c.iconUrl);
            o.put("clickUrl", c.clickURL);
            o.put("noticeUrl", c.noticeUrl);
            o.put("videoUrl", c.videoUrlEncode);
            o.put("ecppv", c.ecppv);
            o.put("timestamp", c.timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o;
    }

    /** The campaign's JSON with whether it is ready to show and whether it is a spare offer. */
    public static JSONObject campaignToJsonObject(CampaignEx c, boolean ready, boolean spareOffer) {
        JSONObject o = campaignToJsonObject(c);
        try {
            o.put("ready", ready);
            o.put("spareOffer", spareOffer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o;
    }

    public static CampaignEx parseCampaignWithBackData(JSONObject o) {
        if (o == null) return null;
        CampaignEx c = new CampaignEx();
        c.id = o.optString("id", null);
        c.requestId = o.optString("requestId", null);
        c.campaignUnitId = o.optString("unitId", null);
        c.packageName = o.optString("packageName", null);
        c.imageUrl = o.optString("imageUrl", null);
        c.iconUrl = o.optString("iconUrl", null);
        c.clickURL = o.optString("clickUrl", null);
        c.noticeUrl = o.optString("noticeUrl", null);
        c.videoUrlEncode = o.optString("videoUrl", null);
        c.adHtml = o.optString("adHtml", null);
        c.adZip = o.optString("adZip", null);
        c.htmlUrl = o.optString("htmlUrl", null);
        c.mraid = o.optString("mraid", null);
        c.isMraid = !android.text.TextUtils.isEmpty(c.mraid);
        c.ecppv = o.optString("ecppv", null);
        c.timestamp = o.optLong("timestamp", 0L);
        return c;
    }

    public static JSONArray parseCamplistToJson(List<CampaignEx> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (CampaignEx c : list) array.put(campaignToJsonObject(c));
        }
        return array;
    }


    public static class RewardTemplateMode implements java.io.Serializable {
        private int templateId;
        private String templateUrl;
        private int templateType = 1;

        public int getTemplateId() {
            return templateId;
        }

        public String getTemplateUrl() {
            return templateUrl;
        }

        public int getTemplateType() {
            return templateType;
        }

        public String getUrl() {
            return templateUrl;
        }

        public int getRewardTemplateId() {
            return templateId;
        }

        public String getRewardTemplateUrl() {
            return templateUrl;
        }
    }
}
