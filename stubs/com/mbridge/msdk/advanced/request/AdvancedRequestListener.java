package com.mbridge.msdk.advanced.request;

// Stand-in for the bundled ad SDK's AdvancedRequestListener (missing from the first commit): the answer
// handler of a native advanced ad request; it also keeps the request (bid token) it answers.
public abstract class AdvancedRequestListener extends CampaignRequestCallback {
    protected String requestId;

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
