package com.mbridge.msdk.tracker.network.toolbox;

// Stand-in for the bundled ad SDK's host registry (missing from the first commit): the heartbeat host.
public class HostRegistry {
    private static final HostRegistry INSTANCE = new HostRegistry();
    private volatile String heartbeatHost;

    public static HostRegistry getInstance() { return INSTANCE; }
    public String getHeartbeatHost() { return heartbeatHost; }
    public void setHeartbeatHost(String heartbeatHost) { this.heartbeatHost = heartbeatHost; }
}
