/*
 * Runnable that pairs an ActivityHandler with an OnIsEnabledListener; run passes both to
 * ActivityHandler.M for code 0 and to ActivityHandler.w for any other code.
 */
package com.adjust.sdk;

public final class f_2
        implements Runnable {
    public final int a;

    public final ActivityHandler b;

    public final OnIsEnabledListener c;

    public f_2(ActivityHandler target, OnIsEnabledListener listener, int type) {
        this.a = type;
        this.b = target;
        this.c = listener;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                ActivityHandler.M(this.b, this.c);
                return;
            default:
                ActivityHandler.w(this.b, this.c);
        }
    }
}
