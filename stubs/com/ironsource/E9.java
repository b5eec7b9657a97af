package com.ironsource;

import android.content.Context;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.ironsourceads.InitRequest;

/**
 * Stand-in for the init helper of the ironSource SDK (not served). Its obfuscated helpers, as the
 * merged runnables of this project call them, have no SDK behind them and do nothing.
 */
public class E9 {
    public static void c(InitRequest request, Context context, InitListener listener) {
    }
}
