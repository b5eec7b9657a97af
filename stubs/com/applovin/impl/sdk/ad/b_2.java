package com.applovin.impl.sdk.ad;

/**
 * Stand-in for the ad implementation of the AppLovin SDK build (not served); callers only pass it
 * on.
 */
public class b_2 {
}
