package com.mbridge.msdk.tracker.network.toolbox;

import com.mbridge.msdk.tracker.network.RequestQueue;
import com.mbridge.msdk.tracker.network.ResponseDelivery;

// Stand-in for the bundled ad SDK's request queue factory (missing from the first commit).
public class RequestQueueFactory {
    public static RequestQueue newRequestQueue(HttpStackAdapter stack, ResponseDelivery delivery, int threadCount, Object cache) {
        return new RequestQueue(stack, delivery, threadCount);
    }
}
