package com.mbridge.msdk.reward.adapter;

import android.content.Context;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.error.ErrorInfo;
import com.mbridge.msdk.foundation.error.ErrorMessages;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestParams;
import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.reward.request.RewardCampaignRequest;
import com.mbridge.msdk.reward.request.RewardDeviceParams;
import com.mbridge.msdk.tracker.network.TrackingEvent;
import com.mbridge.msdk.video.bt.module.orglistener.OrgListener;
import com.mbridge.msdk.videocommon.entity.UnitEntry;
import com.mbridge.msdk.videocommon.setting.VideoSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Stand-in for the bundled ad SDK's reward adapter (missing from the first commit). It keeps the
// unit's campaigns and settings that the controller hands it. prepareAdapter() answers with the
// campaigns it holds (loaded, then video ready); holding none, it requests them first over the
// SDK's HTTP path (RewardDeviceParams to the ad URL, the answer read by RewardCampaignRequest;
// the stand-in names the unit and placement as "unitId"/"placementId") and answers with what
// came, or with a load failure. showAd() plays nothing: the ad shows and closes at once, play
// complete, with the reward named by the reward id.
public class RewardAdapter implements AdapterCallback {
    static final int ERROR_NO_CAMPAIGN = 880035;

    public String candidateToken = "";

    private final Context context;
    private final String placementId;
    private String unitId;
    private String requestId = "";
    private boolean interstitial;
    private boolean bidding;
    private int templateType;
    private int showMode;
    private int timeoutSeconds;
    private int maxTries;
    private boolean timeoutActive;
    private VideoSetting setting;
    private RewardAdapterCallback callback;
    private Object frequencyCallback;
    private final String[] extras = new String[2];
    private final CopyOnWriteArrayList<CampaignEx> campaigns = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<CampaignEx> loadedCampaigns = new CopyOnWriteArrayList<>();

    public RewardAdapter(Context context, String placementId, String unitId) {
        this.context = context;
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setInterstitial(boolean interstitial) { this.interstitial = interstitial; }
    public void setBidding(boolean bidding) { this.bidding = bidding; }
    public void setSetting(VideoSetting setting) { this.setting = setting; }
    public void setMaxTries(int maxTries) { this.maxTries = maxTries; }
    public void setCallback(RewardAdapterCallback callback) { this.callback = callback; }
    // The controller's retry-with-bid-token callback; this stand-in never retries.
    public void setFrequencyCallback(Object frequencyCallback) { this.frequencyCallback = frequencyCallback; }
    public void setUnitId(String unitId) { this.unitId = unitId; }
    public String getUnitId() { return unitId; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public String getCurrentRequestId() { return requestId; }
    public void setTimeoutActive(boolean active) { this.timeoutActive = active; }

    public String getBidRequestId(boolean shown) {
        return bidding && !shown ? requestId : "";
    }

    public void setRewardConfig(int templateType, int showMode, int timeoutSeconds) {
        this.templateType = templateType;
        this.showMode = showMode;
        this.timeoutSeconds = timeoutSeconds;
    }

    public void setExtra(int index, String value) {
        if (index >= 0 && index < extras.length) {
            extras[index] = value;
        }
    }

    public void setCampaigns(List<CampaignEx> list) {
        campaigns.clear();
        if (list != null) {
            campaigns.addAll(list);
        }
    }

    public List<CampaignEx> getCampaigns() { return new ArrayList<>(campaigns); }
    public List<CampaignEx> getLoadedCampaigns() { return new ArrayList<>(loadedCampaigns); }
    public CopyOnWriteArrayList<CampaignEx> getReadyCampaigns() { return new CopyOnWriteArrayList<>(loadedCampaigns); }

    public boolean isReady() { return !loadedCampaigns.isEmpty(); }
    public boolean isReady(boolean checkCache) { return isReady() || (checkCache && !campaigns.isEmpty()); }
    public boolean isReady(ReportMetrics metrics) { return isReady(true); }

    public boolean isReady(List<CampaignEx> list, boolean bidding, int maxTries) {
        return list != null && !list.isEmpty();
    }

    public boolean isCampaignsReady(List<CampaignEx> list, boolean hasTemplate, int playType) {
        return list != null && !list.isEmpty();
    }

    public boolean hasCampaigns(boolean bid) { return !campaigns.isEmpty() && bid == bidding; }
    public boolean hasPlayableCampaigns() { return !campaigns.isEmpty(); }
    public boolean hasCacheCampaigns() { return !campaigns.isEmpty(); }

    public void useCampaigns(boolean bid) {
        loadedCampaigns.clear();
        loadedCampaigns.addAll(campaigns);
    }

    public void loadCampaigns(boolean bid) {
        useCampaigns(bid);
    }

    public boolean handleCampaigns(CopyOnWriteArrayList<CampaignEx> list, boolean hasEndScreen, int playType) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        setCampaigns(list);
        useCampaigns(bidding);
        return true;
    }

    public void preloadCampaigns(List<CampaignEx> list, boolean bid, boolean hasTemplate, boolean force) {
        setCampaigns(list);
    }

    public void prepareAdapter(int loadStep, int timeout, boolean isLoading, String requestId,
            boolean playable, ReportMetrics reportMetrics) {
        this.requestId = requestId;
        RewardAdapterCallback cb = callback;
        if (cb == null) {
            return;
        }
        if (campaigns.isEmpty()) {
            requestCampaigns(cb, timeout, requestId, reportMetrics);
            return;
        }
        answer(cb, requestId, reportMetrics);
    }

    private void answer(RewardAdapterCallback cb, String requestId, ReportMetrics reportMetrics) {
        useCampaigns(bidding);
        cb.onCampaignLoaded(requestId, reportMetrics);
        cb.onVideoLoaded(getLoadedCampaigns(), reportMetrics);
    }

    private void requestCampaigns(final RewardAdapterCallback cb, int timeout, final String requestId,
            final ReportMetrics reportMetrics) {
        RewardCampaignRequest handler = new RewardCampaignRequest() {
            @Override
            public void onCampaignReady(List<TrackingEvent> events, CampaignUnit unit) {
                setCampaigns(unit.getAds());
                answer(cb, requestId, reportMetrics);
            }

            @Override
            public void onFramesReady(List<Frame> frames) {
                notifyFailure(ERROR_NO_CAMPAIGN, "frames without campaigns for unit " + unitId, reportMetrics);
            }

            @Override
            public void notifyFailure(int errorCode, String errorMsg, ReportMetrics metrics) {
                ErrorInfo error = metrics != null && metrics.getError() != null ? metrics.getError()
                        : ErrorMessages.createError(ERROR_NO_CAMPAIGN, errorMsg);
                cb.onLoadFailed(getCampaigns(), error, metrics);
            }
        };
        handler.setUnitId(unitId);
        handler.setPlacementId(placementId);
        handler.setMetrics(reportMetrics);
        RequestParams params = new RequestParams();
        params.addParam("unitId", unitId);
        params.addParam("placementId", placementId == null ? "" : placementId);
        new RewardDeviceParams(context).choiceV3OrV5BySetting(1, params, handler, requestId, timeout * 1000L);
    }

    public boolean tryFallback(CampaignEx campaign, boolean bid, ErrorInfo errorInfo, int step, ReportMetrics metrics) {
        if (campaign != null) {
            campaigns.remove(campaign);
            loadedCampaigns.remove(campaign);
        }
        return !loadedCampaigns.isEmpty();
    }

    // A candidate without campaigns can't be shown, so it is rejected.
    @Override
    public boolean checkCmpt(List<CampaignEx> list, boolean hasTemplate) {
        return list != null && !list.isEmpty();
    }

    public void showAd(OrgListener listener, String rewardId, String userId, int maxTries, String extraData,
            ReportMetrics reportMetrics) {
        if (listener == null) {
            return;
        }
        if (loadedCampaigns.isEmpty()) {
            listener.onLoadError(reportMetrics, "no campaign ready for unit " + unitId);
            return;
        }
        CampaignEx shown = loadedCampaigns.remove(0);
        campaigns.remove(shown);
        listener.onLoaded(reportMetrics);
        listener.onFinished(reportMetrics, true, UnitEntry.findByKey(rewardId));
    }
}
