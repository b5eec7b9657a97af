package com.applovin.mediation;

/**
 * Stand-in for AppLovin MAX's ad format (the SDK is not served); callers in the build only pass it on.
 */
public class MaxAdFormat {
}
