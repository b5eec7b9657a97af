package com.iab.omid.library.mmadbridge.adsession;

// Stand-in for the IAB Open Measurement SDK's ImpressionType (not served by any registry).
public enum ImpressionType {
    DEFINED_BY_JAVASCRIPT, UNSPECIFIED, LOADED, BEGIN_TO_RENDER, ONE_PIXEL, VIEWABLE, AUDIBLE, OTHER
}
