/*
 * A ThreadPoolExecutor that keeps idle threads above the core count alive for 60 of the caller's
 * time units. Its execute only forwards to the parent, so queueing and rejection follow the queue
 * and handler passed in.
 */
package com.brilavan.tj.dnstatistics.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池执行器
 **/
final class BoundedThreadPoolExecutor extends ThreadPoolExecutor {

    BoundedThreadPoolExecutor(int corePoolSize, int maxPoolSize, TimeUnit unit, LinkedBlockingQueue workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maxPoolSize, 60, unit, workQueue, threadFactory, handler);
    }

    @Override
    public final void execute(Runnable r) {
        super.execute(r);
    }
}
