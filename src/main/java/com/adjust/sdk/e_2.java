/*
 * Runnable that stores a receiver, an argument, a flag and a type code, and on run forwards them
 * to one of five static calls chosen by the code, casting each object to the type that call takes.
 */
package com.adjust.sdk;

import com.applovin.impl.l2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.ironsource.pa;
import com.unity3d.mediation.LevelPlayAdInfo;

public final class e_2
        implements Runnable {
    public final int a;

    public final boolean b;

    public final Object c;

    public final Object d;

    public e_2(int type, Object target, Object argument, boolean flag) {
        this.a = type;
        this.b = flag;
        this.c = target;
        this.d = argument;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                ActivityHandler.t((ActivityHandler) this.c, this.b, (String) this.d);
                return;
            case 1:
                l2.L(this.b, (MaxAdRevenueListener) this.c, (MaxAd) this.d);
                return;
            case 2:
                l2.n(this.b, (MaxAdListener) this.c, (MaxAd) this.d);
                return;
            case 3:
                pa.o(this.b, (LevelPlayAdInfo) this.c, (pa) this.d);
                return;
            // Codes other than 0 to 3 all reach this branch, so c must then be an r_2 and d a
            // String.
            default:
                com.ironsource.sdk.controller.v_2.r_2.b((com.ironsource.sdk.controller.v_2.r_2) this.c, this.b, (String) this.d);
        }
    }

    /**
     * Second constructor for callers with a String argument; its parameter order differs from the
     * first, with the type code third and the flag last.
     */
    public e_2(Object target, String argument, int type, boolean flag) {
        this.a = type;
        this.c = target;
        this.b = flag;
        this.d = argument;
    }
}
