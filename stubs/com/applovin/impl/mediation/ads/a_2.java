package com.applovin.impl.mediation.ads;

/**
 * Stand-in for an internal type of the AppLovin SDK build (not served) and its nested a_3; callers
 * only pass them on.
 */
public class a_2 {
    public static class a_3 {
    }
}
