package androidx.activity;

import android.os.FileObserver;

/**
 * A merged runnable: the int picks the job. 27: start the screen-recording folder watch that
 * envcheck.RecordDetectUtil set up (no folder, no watch).
 */
public final class e_2 implements Runnable {
    private final Object target;
    private final int type;

    public e_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 27:
                if (target != null) {
                    ((FileObserver) target).startWatching();
                }
                break;
            default:
                break;
        }
    }
}
