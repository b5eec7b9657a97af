package com.mbridge.msdk.foundation.entity;

// Stand-in for the bundled ad SDK's CampaignQueryParams (missing from the first commit): how
// campaigns handed to the campaign cache are to be stored (the mode).
public class CampaignQueryParams {
    private int mode;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
