package com.applovin.sdk;

/**
 * Stand-in for the AppLovin SDK's reward listener (the AppLovin SDK is not served); no caller in the build calls its members.
 */
public interface AppLovinAdRewardListener {
}
