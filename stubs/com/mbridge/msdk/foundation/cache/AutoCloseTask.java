package com.mbridge.msdk.foundation.cache;

// Stand-in for the bundled ad SDK's candidate check result (missing from the first commit): a status
// (SUCCESS, FAILURE, or 0 while unchecked) and a message.
public class AutoCloseTask {
    public static final int SUCCESS = 1;
    public static final int FAILURE = 2;

    private int status;
    private String message = "";

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
