package com.iab.omid.library.mmadbridge.adsession;

// Stand-in for the IAB Open Measurement SDK's Owner (not served by any registry).
public enum Owner {
    NATIVE, JAVASCRIPT, NONE
}
