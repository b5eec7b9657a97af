/*
 * Runnable that stores an ActivityHandler and a type code; run calls ActivityHandler.a for code 0
 * and ActivityHandler.V for any other code.
 */
package com.adjust.sdk;

public final class d_2
        implements Runnable {
    public final int a;

    public final ActivityHandler b;

    public d_2(ActivityHandler target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                ActivityHandler.a(this.b);
                return;
            default:
                ActivityHandler.V(this.b);
        }
    }
}
