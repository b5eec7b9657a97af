package com.applovin.impl;

import androidx.browser.customtabs.CustomTabsSession;

/**
 * Stand-in for a custom-tab helper of the AppLovin SDK build (not served). Its obfuscated helper,
 * as the merged runnables of this project call it, has no SDK behind it and does nothing.
 */
public class a1_2 {
    public static void c(a1_2 helper, com.applovin.impl.sdk.ad.b_2 ad, CustomTabsSession session) {
    }
}
