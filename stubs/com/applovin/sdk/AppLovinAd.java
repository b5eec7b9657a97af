package com.applovin.sdk;

/**
 * Stand-in for the AppLovin SDK's ad (the AppLovin SDK is not served); no caller in the build calls its members.
 */
public interface AppLovinAd {
}
