package com.mbridge.msdk.tracker;

import org.json.JSONObject;

// Stand-in for the bundled ad SDK's tracker event decorator (missing from the first commit): rewrites an
// event's properties before it is stored.
public interface SplashImageListener {
    JSONObject decorate(EventPayload event);
}
