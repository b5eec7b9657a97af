package com.brilavan.core.kinetic.extensions;

import android.os.Looper;

final class LooperLoopRunner implements Runnable {

    final ExceptionCatcher catcher;

    /* package */
    LooperLoopRunner(ExceptionCatcher catcher) {
        this.catcher = catcher;
    }

    @Override
    public void run() {
        // keep the looper running, handing every thrown error to the catcher
        while (true) {
            try {
                Looper.loop();
            } catch (Throwable e) {
                catcher.handleException(e);
            }
        }
    }
}
