package com.mbridge.msdk.foundation.same.report;

import com.mbridge.msdk.tracker.network.toolbox.HttpStackAdapter;

// Stand-in for the bundled ad SDK's TCP event sender (missing from the first commit): selects the TCP transport,
// which this build does not have (HttpStackAdapter fails such sends with a network error).
public class SocketReportStack implements HttpStackAdapter.TcpSender {
    private final byte version;

    public SocketReportStack(byte version) {
        this.version = version;
    }
}
