package com.ironsource.mediationsdk.adunit.adapter.utility;

/**
 * Stand-in for the ironSource SDK's ad info (not served); callers only print it.
 */
public class AdInfo {
}
