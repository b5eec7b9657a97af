package com.mbridge.msdk.dycreator.wrapper;

// Stand-in for the bundled ad SDK's DyAdType (missing from the first commit): the ad format a dynamic
// view is built for.
public enum DyAdType {
    REWARD
}
