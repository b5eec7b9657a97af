package com.applovin.impl.sdk;

/**
 * Stand-in for the internal error of the AppLovin SDK build (not served); callers only pass it on.
 */
public class AppLovinError {
}
