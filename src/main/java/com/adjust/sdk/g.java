/*
 * Runnable that holds an ActivityHandler and a type code; run calls ActivityHandler.n for code 0
 * and ActivityHandler.v for every other code.
 */
package com.adjust.sdk;

public final class g
        implements Runnable {
    public final int a;

    public final ActivityHandler b;

    public g(ActivityHandler target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                ActivityHandler.n(this.b);
                return;
            default:
                ActivityHandler.v(this.b);
        }
    }
}
