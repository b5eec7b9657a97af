/*
 * Runnable that holds a type code, a target, an argument and a flag, and on run forwards them to
 * one of three static calls chosen by the code.
 */
package com.adjust.sdk;

import com.applovin.impl.l2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;

public final class b_2
        implements Runnable {
    public final int a;

    public final boolean b;

    public final Object c;

    public final Object d;

    public b_2(int type, Object target, Object argument, boolean flag) {
        this.a = type;
        this.b = flag;
        this.c = target;
        this.d = argument;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                ActivityHandler.o((ActivityHandler) this.c, this.b, (String) this.d);
                return;
            case 1:
                l2.j(this.b, (MaxNativeAdListener) this.c, (MaxAd) this.d);
                return;
            // Every code but 0 and 1 lands here, so c and d must then be a MaxAdRequestListener
            // and a String or the casts throw.
            default:
                l2.O(this.b, (MaxAdRequestListener) this.c, (String) this.d);
        }
    }

    public b_2(ActivityHandler handler, boolean flag, String argument) {
        this.a = 0;
        this.c = handler;
        this.b = flag;
        this.d = argument;
    }
}
