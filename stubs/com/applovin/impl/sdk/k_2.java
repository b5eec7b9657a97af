package com.applovin.impl.sdk;

/**
 * Stand-in for the SDK object of the AppLovin SDK build (not served); callers only pass it on.
 */
public class k_2 {
}
