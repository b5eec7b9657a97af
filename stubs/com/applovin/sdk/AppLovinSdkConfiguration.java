package com.applovin.sdk;

/**
 * Stand-in for the AppLovin SDK's configuration handed to the initialization listener (no fields
 * are read).
 */
public class AppLovinSdkConfiguration {
}
