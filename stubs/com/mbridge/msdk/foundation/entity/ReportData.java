package com.mbridge.msdk.foundation.entity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Stand-in for the bundled ad SDK's ReportData class (missing from the first commit): only the
// members its callers use.
public class ReportData {
    // The kind of ad a report is about (hidden in the SDK; plain distinct values here). Several
    // callers name them differently: N_3/MRAID_TYPE = TYPE_MRAID, O = TYPE_NORMAL, NON_MRAID_TYPE = TYPE_HTML.
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_MRAID = 2;
    public static final int TYPE_HTML = 3;
    public static final int N_3 = TYPE_MRAID;
    public static final int O = TYPE_NORMAL;
    public static final int MRAID_TYPE = TYPE_MRAID;
    public static final int NON_MRAID_TYPE = TYPE_HTML;

    private final Map<String, String> params = new LinkedHashMap<String, String>();
    private int adType;
    private int scene;
    private int messageType;
    private String duration;
    private String extra;
    private String requestType;
    private String state;
    private Integer responseStatus;
    private Integer errorStatus;
    private String requestId;
    private Integer responseSize;
    private String eventType;

    private int networkType;
    private String campaignId;
    private String imageUrl;
    private String requestIdNotice;
    private String unitId;
    private String reason;

    public ReportData() {
    }

    /** A report of one campaign's event: its kind, ids, unit (or state) and the network type. */
    public ReportData(String key, String campaignId, String requestId, String requestIdNotice, String unitId,
                      int networkType) {
        this.eventType = key;
        this.campaignId = campaignId;
        this.requestId = requestId;
        this.requestIdNotice = requestIdNotice;
        this.unitId = unitId;
        this.state = unitId;
        this.networkType = networkType;
    }

    public ReportData(String key, String campaignId, String requestId, String requestIdNotice, String unitId,
                      int networkType, int status, String message) {
        this(key, campaignId, requestId, requestIdNotice, unitId, networkType);
        this.responseStatus = status;
        this.reason = message;
    }

    /** A web-page load report: its kind, the request/response/status texts, the code, campaign and network. */
    public ReportData(String key, String request, String response, String status, String code, String campaignId,
                      int networkType, String networkName) {
        this.eventType = key;
        this.campaignId = campaignId;
        this.networkType = networkType;
        params.put("request", request);
        params.put("response", response);
        params.put("status", status);
        params.put("code", code);
        params.put("network_name", networkName);
    }

    /** A signal record kept for a later send. */
    public ReportData(String requestId, int campaignId, int adType, int eventType, int placement, String errorCode,
                      String confirmation, int timeTaken, String bundle, int status, String resolution) {
        this.requestId = requestId;
        this.campaignId = String.valueOf(campaignId);
        this.adType = adType;
        this.scene = eventType;
        this.responseStatus = status;
        this.reason = errorCode;
        this.duration = String.valueOf(timeTaken);
        params.put("placement", String.valueOf(placement));
        params.put("confirmation", confirmation);
        params.put("bundle", bundle);
        params.put("resolution", resolution);
    }

    public void setNetworkType(int networkType) { this.networkType = networkType; }
    public void setCampaignId(String campaignId) { this.campaignId = campaignId; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public void setRequestIdNotice(String requestIdNotice) { this.requestIdNotice = requestIdNotice; }
    public void setUnitId(String unitId) { this.unitId = unitId; }
    public void setReason(String reason) { this.reason = reason; }

    /** The kind of report (the event type it is sent as). */
    public void setKey(String key) {
        this.eventType = key;
    }

    public void setAdType(int adType) { this.adType = adType; }
    public void setType(int type) { this.adType = type; }
    public void setResourceType(int type) { this.adType = type; }
    public void b(int type) { this.adType = type; }
    public int getAdType() { return adType; }
    public void setScene(int scene) { this.scene = scene; }
    public void setEventType(int scene) { this.scene = scene; }
    public void setAction(String key) { setKey(key); }
    public void a(String key) { setKey(key); }
    public void setStatus(int status) { this.responseStatus = status; }
    public void setResult(int status) { this.responseStatus = status; }
    public void setErrorMessage(String message) { this.reason = message; }
    public String getReason() { return reason; }
    public void setMessageType(int messageType) { this.messageType = messageType; }
    public void d(int messageType) { this.messageType = messageType; }
    public void setDuration(String duration) { this.duration = duration; }
    public void e(String duration) { this.duration = duration; }
    public void setExtra(String extra) { this.extra = extra; }
    public void g(String extra) { this.extra = extra; }
    public void setRequestType(String requestType) { this.requestType = requestType; }
    public void m(String requestType) { this.requestType = requestType; }
    public void n(String requestId) { this.requestId = requestId; }
    public void o(String requestIdNotice) { this.requestIdNotice = requestIdNotice; }
    public void setRequestNotice(String requestIdNotice) { this.requestIdNotice = requestIdNotice; }
    public void b(String campaignId) { this.campaignId = campaignId; }
    public String getCampaignId() { return campaignId; }
    public String getUnitId() { return unitId; }
    public String getRequestIdNotice() { return requestIdNotice; }
    public String getState() { return state; }
    public void put(String key, String value) { if (key != null) params.put(key, value); }
    public void addParam(String key, String value) { put(key, value); }

    /** All fields of the report as key/value text (for the metrics event it is sent as). */
    public Map<String, String> toMap() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("key", eventType);
        map.put("campaign_id", campaignId);
        map.put("request_id", requestId);
        map.put("request_id_notice", requestIdNotice);
        map.put("unit_id", unitId);
        map.put("network_type", String.valueOf(networkType));
        map.put("ad_type", String.valueOf(adType));
        map.put("scene", String.valueOf(scene));
        map.put("message_type", String.valueOf(messageType));
        map.put("status", responseStatus == null ? null : String.valueOf(responseStatus));
        map.put("reason", reason);
        map.put("duration", duration);
        map.put("extra", extra);
        map.put("request_type", requestType);
        map.put("image_url", imageUrl);
        map.putAll(params);
        return map;
    }

    public Integer getResponseStatus() {
        return responseStatus;
    }

    /** An extra text field of the report (set with put/addParam), or the default. */
    public String getString(String key, String defaultValue) {
        String value = params.get(key);
        return value == null ? defaultValue : value;
    }

    public Integer getErrorStatus() {
        return errorStatus;
    }

    public String getRequestId() {
        return requestId;
    }

    public Integer getResponseSize() {
        return responseSize;
    }

    public String getEventType() {
        return eventType;
    }
}
