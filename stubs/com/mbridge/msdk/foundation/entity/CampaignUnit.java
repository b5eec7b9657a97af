package com.mbridge.msdk.foundation.entity;

import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics;
import com.mbridge.msdk.out.Frame;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the bundled ad SDK's CampaignUnit (missing from the first commit): one ad-request
// answer as CampaignUnitParser reads it: its campaigns (ads) or frames, the request ids, the
// server's message, and the metrics session the request belongs to.
public class CampaignUnit {
    private ArrayList<CampaignEx> ads = new ArrayList<CampaignEx>();
    private List<Frame> listFrames;
    private String requestId;
    private String localRequestId;
    private String msg;
    private String sessionId;
    private ReportMetrics metricsData;

    public ArrayList<CampaignEx> getAds() {
        return ads;
    }

    public List<Frame> getListFrames() {
        return listFrames;
    }

    public void setListFrames(List<Frame> listFrames) {
        this.listFrames = listFrames;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getLocalRequestId() {
        return localRequestId;
    }

    public void setLocalRequestId(String localRequestId) {
        this.localRequestId = localRequestId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setMetricsData(ReportMetrics metricsData) {
        this.metricsData = metricsData;
    }
}
