/*
 * Runnable that carries an ActivityHandler and a boolean; on run it passes both to
 * ActivityHandler.e for code 0 and to ActivityHandler.B for any other code.
 */
package com.adjust.sdk;

public final class j_2
        implements Runnable {
    public final int a;

    public final ActivityHandler b;

    public final boolean c;

    public j_2(ActivityHandler target, boolean flag, int type) {
        this.a = type;
        this.b = target;
        this.c = flag;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                ActivityHandler.e(this.b, this.c);
                return;
            default:
                ActivityHandler.B(this.b, this.c);
        }
    }
}
