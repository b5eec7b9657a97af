package com.applovin.impl;

/**
 * Stand-in for an internal type of the AppLovin SDK build (not served); callers only pass it on.
 */
public class q0_2 {
}
