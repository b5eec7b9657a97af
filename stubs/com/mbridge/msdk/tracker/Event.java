package com.mbridge.msdk.tracker;

// Stand-in for the bundled ad SDK's tracker Event (missing from the first commit): one stored event row
// around its payload, with the state, retry and expiry fields the store and batcher keep.
public class Event {
    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS %s (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, type INTEGER, time INTEGER, properties TEXT, priority INTEGER, state INTEGER, retry_count INTEGER, category TEXT, immediate INTEGER, persistent INTEGER, timestamp INTEGER, message TEXT, expire_time INTEGER)";
    public static final String DROP_TABLE_SQL = "DROP TABLE IF EXISTS %s";

    private final EventPayload payload;
    private String id = "";
    private int state;
    private int retryCount;
    private int status;
    private int code;
    private boolean active;
    private boolean enabled;
    private long expireTime;
    private long timestamp = System.currentTimeMillis();
    private String message = "";
    private String extraInfo = "";

    public Event(EventPayload payload) {
        this.payload = payload;
    }

    public EventPayload getPayload() { return payload; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public int getRetryCount() { return retryCount; }
    public void setRetryCount(int retryCount) { this.retryCount = retryCount; }
    public void setStatus(int status) { this.status = status; }
    public void setStatus(String message) { this.message = message; }
    public void setCode(int code) { this.code = code; }
    public void setActive(boolean active) { this.active = active; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isUnlimitedRetry() { return active; }
    public boolean isNeverExpire() { return enabled; }
    public long getExpireTime() { return expireTime; }
    public void setExpireTime(long expireTime) { this.expireTime = expireTime; }
    public long getTimestamp() { return timestamp; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public void setExtraInfo(String extraInfo) { this.extraInfo = extraInfo; }
}
