/*
 * Runnable that carries an ActivityHandler and an AdjustAdRevenue; on run it passes both to
 * ActivityHandler.J when the code is 0 and to ActivityHandler.h otherwise.
 */
package com.adjust.sdk;

public final class i_2
        implements Runnable {
    public final int a;

    public final ActivityHandler b;

    public final AdjustAdRevenue c;

    public i_2(ActivityHandler target, AdjustAdRevenue revenue, int type) {
        this.a = type;
        this.b = target;
        this.c = revenue;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                ActivityHandler.J(this.b, this.c);
                return;
            default:
                ActivityHandler.h(this.b, this.c);
        }
    }
}
