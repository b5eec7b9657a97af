package com.iab.omid.library.mmadbridge.adsession;

// Stand-in for the IAB Open Measurement SDK's CreativeType (not served by any registry).
public enum CreativeType {
    DEFINED_BY_JAVASCRIPT, HTML_DISPLAY, NATIVE_DISPLAY, VIDEO, AUDIO
}
