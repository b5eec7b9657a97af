package com.mbridge.msdk.tracker;

// Stand-in for the bundled ad SDK's tracker flush policy (missing from the first commit): the sender (HTTP or
// TCP transport), the endpoint URL or host, and the port (the extra a TCP request takes).
public class FlushPolicy {
    private final Object sender;
    private final String endpoint;
    private final int port;

    public FlushPolicy(Object sender, String endpoint, int port) {
        this.sender = sender;
        this.endpoint = endpoint;
        this.port = port;
    }

    public Object getSender() { return sender; }
    public Object getUploader() { return sender; }
    public Object getStackConfig() { return sender; }
    public String getEndpoint() { return endpoint; }
    public String getUrl() { return endpoint; }
    public int getRequestExtra() { return port; }
}
