package com.brilavan.core.common.task;

import com.brilavan.core.common.utils.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs work off the main thread on a shared pool. */
public class TaskManager {
    private static final String TAG = "TaskManager";
    private static TaskManager instance;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static synchronized TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    public void run(Worker worker) {
        runProxy(worker);
    }

    /** Runs the task on the pool; a task's exception is logged, not thrown. */
    public void runProxy(final Runnable runnable) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Throwable t) {
                    LogUtil.e(TAG, "task failed", t);
                }
            }
        });
    }
}
