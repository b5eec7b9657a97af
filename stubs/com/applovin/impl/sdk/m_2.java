package com.applovin.impl.sdk;

import android.content.Context;
import com.applovin.impl.sdk.ad.b_2;

/**
 * Stand-in for an ad helper of the AppLovin SDK build (not served). Its obfuscated helpers, as
 * the merged runnables of this project call them, have no SDK behind them and do nothing.
 */
public class m_2 {
    public static void b(m_2 target, b_2 ad, Context context) {
    }
}
