package com.mbridge.msdk.tracker;

import org.json.JSONObject;

// Stand-in for the bundled ad SDK's tracker EventPayload (missing from the first commit): one event to track,
// its name, JSON properties and the report settings the tracker reads back. setData, setPayload
// and setContent all set the properties; a report type of 1 asks for an immediate send.
public class EventPayload {
    private final String name;
    private JSONObject properties = new JSONObject();
    private int priority;
    private int type;
    private int reportType;
    private int mode;
    private String label = "";
    private long eventTime = System.currentTimeMillis();
    private long createTime = System.currentTimeMillis();
    private long maxAgeMillis;
    private SplashImageListener decorator;
    private Object interceptor;
    private Object config;
    private Object extra;

    public EventPayload(String name) {
        this.name = name;
    }

    public String getName() { return name; }
    public JSONObject getProperties() { return properties; }
    public void setProperties(JSONObject properties) { this.properties = properties; }
    public void setData(JSONObject data) { this.properties = data; }
    public void setPayload(JSONObject payload) { this.properties = payload; }
    public void setContent(JSONObject content) { if (content != null) this.properties = content; }
    public int getPriority() { return priority; }
    public void setPriority(int priority) { this.priority = priority; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public void setEventType(int type) { this.type = type; }
    public int getReportType() { return reportType; }
    public void setReportType(int reportType) { this.reportType = reportType; }
    public void setReportMode(int reportType) { this.reportType = reportType; }
    public void setMode(int mode) { this.mode = mode; }
    public void setStatus(int mode) { this.mode = mode; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public String getCategory() { return label; }
    public long getTime() { return eventTime; }
    public void setEventTime(long eventTime) { this.eventTime = eventTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public boolean isImmediate() { return reportType == 1; }
    public boolean isPersistent() { return mode != 0; }
    public long getExpireDelay() { return maxAgeMillis; }
    public void setMaxAgeMillis(long maxAgeMillis) { this.maxAgeMillis = maxAgeMillis; }
    public SplashImageListener getDecorator() { return decorator; }
    public void setInterceptor(Object interceptor) { this.interceptor = interceptor; }
    public void setConfig(Object config) { this.config = config; }
    public void setExtra(Object extra) { this.extra = extra; }
}
