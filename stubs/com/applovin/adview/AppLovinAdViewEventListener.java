package com.applovin.adview;

/**
 * Stand-in for the AppLovin SDK's ad view event listener (the AppLovin SDK is not served); no caller in the build calls its members.
 */
public interface AppLovinAdViewEventListener {
}
