package com.mbridge.msdk.foundation.entity;

// Stand-in for the bundled ad SDK's CacheResult class (missing from the first commit): only the
// members its callers use.
public class CacheResult {
    private int status;
    private String value;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getStatus() {
        return status;
    }

    public String getValue() {
        return value;
    }
}
