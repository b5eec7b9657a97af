package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.adunit.adapter.internal.AdapterBaseInterface;
import java.util.List;

/**
 * Stand-in for an adapter helper of the ironSource SDK (not served). Its obfuscated helpers, as
 * the merged runnables of this project call them, have no SDK behind them and do nothing.
 */
public class c_2 {
    public static void e(AdapterBaseInterface adapter, String name, List values) {
    }

    public static void c(AbstractAdapter adapter, String name, List values) {
    }
}
