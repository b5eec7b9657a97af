/*
 * Runs tasks one at a time, in submission order, on a single lazily created worker thread,
 * wrapping each so that an exception thrown by a task is caught and, when debug is on, logged
 * instead of ending the worker.
 */
package com.mbridge.msdk.tracker;

import StringDecoderA.StringDecoder;

import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import textcodec.TextDecoder;

class SingleThreadExecutor {
    private volatile ThreadPoolExecutor worker;

    public SingleThreadExecutor() {
    }

    public void execute(Runnable task) {
        // The pool is built on first use.
        if (worker == null) {
            worker = createExecutor();
        }
        // Tasks submitted after shutdown are dropped without notice.
        if (worker.isShutdown()) {
            // Executor is already shut down
            return;
        }
        worker.execute(new SafeRunnable(task));
    }

    private ThreadPoolExecutor createExecutor() {
        // One core and one maximum thread with an unbounded queue means tasks never run
        // concurrently; DiscardPolicy drops, without throwing, any task the pool rejects.
        return new ThreadPoolExecutor(
                1,
                1,
                0L,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r,
                                StringDecoder.decode(103, new byte[]{}));
                    }
                },
                new ThreadPoolExecutor.DiscardPolicy()
        );
    }

    private static final class SafeRunnable implements Runnable {
        private final Runnable task;

        public SafeRunnable(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            // A null task is skipped; only Exception is caught, so an Error still reaches the
            // worker thread.
            if (TrackerUtils.isNull(task)) {
                return;
            }
            try {
                task.run();
            } catch (Exception e) {
                if (DebugConfig.enabled) {
                    Log.e(TextDecoder.decode(185, new byte[]{}), StringDecoder.decode(73,
                            new byte[]{}), e);
                }
            }
        }
    }
}
