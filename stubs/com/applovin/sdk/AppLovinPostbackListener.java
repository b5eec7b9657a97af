package com.applovin.sdk;

/**
 * Stand-in for the AppLovin SDK's postback listener (the AppLovin SDK is not served); no caller in the build calls its members.
 */
public interface AppLovinPostbackListener {
}
