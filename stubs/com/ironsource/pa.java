package com.ironsource;

import com.unity3d.mediation.LevelPlayAdInfo;

/**
 * Stand-in for an internal helper of the ironSource SDK (not served). Its obfuscated helpers, as
 * the merged runnables of this project call them, have no SDK behind them and do nothing.
 */
public class pa {
    public static void o(boolean flag, LevelPlayAdInfo adInfo, pa target) {
    }
}
