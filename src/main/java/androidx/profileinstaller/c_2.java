/*
 * Runnable holding a Context and a type code: type 0 passes the context to
 * ProfileInstallerInitializer.c, and any other value passes it to AdjustInstance.b.
 */
package androidx.profileinstaller;

import android.content.Context;

import com.adjust.sdk.AdjustInstance;

public final class c_2 implements Runnable {
    public final Context b;
    public final int a;

    public c_2(Context context, int i) {
        this.a = i;
        this.b = context;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                ProfileInstallerInitializer.c(this.b);
                return;
            default:
                AdjustInstance.b(this.b);
        }
    }
}
