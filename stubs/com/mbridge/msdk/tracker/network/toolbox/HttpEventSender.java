package com.mbridge.msdk.tracker.network.toolbox;

// Stand-in for the bundled ad SDK's HTTP event sender (missing from the first commit): selects the HTTP
// transport of HttpStackAdapter.
public class HttpEventSender {
}
