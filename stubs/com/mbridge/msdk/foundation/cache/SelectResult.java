package com.mbridge.msdk.foundation.cache;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the bundled ad SDK's candidate check/selection result (missing from the first
// commit): a status (STATUS_NONE while unchecked, STATUS_SUCCESS, STATUS_FAILED), a message, the
// chosen campaigns and the request ids that were seen, dropped as installed, or rejected.
public class SelectResult {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILED = 2;

    private int status;
    private String message = "";
    private List<CampaignEx> campaigns;
    private final List<String> keys = new ArrayList<>();
    private final List<String> installed = new ArrayList<>();
    private final List<String> rejected = new ArrayList<>();

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public List<CampaignEx> getCampaigns() { return campaigns; }
    public void setCampaigns(List<CampaignEx> campaigns) { this.campaigns = campaigns; }
    public void addKey(String requestId) { keys.add(requestId); }
    public void addInstalled(String requestId) { installed.add(requestId); }
    public void addRejected(String requestId) { rejected.add(requestId); }
    /** All candidate request ids seen. */
    public String getKeys() { return String.join(",", keys); }
    /** Request ids dropped because their app is installed. */
    public String getUnitId() { return String.join(",", installed); }
    /** Request ids rejected by the template check. */
    public String getRequestId() { return String.join(",", rejected); }
    /** Why the selection failed. */
    public String getRequestType() { return message; }
    public String getReason() { return message; }
}
