package com.applovin.impl.sdk.network;

/**
 * Stand-in for the postback request of the AppLovin SDK build (not served); callers only pass it
 * on.
 */
public class d_2 {
}
