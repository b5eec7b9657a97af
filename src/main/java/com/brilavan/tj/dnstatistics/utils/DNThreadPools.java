/*
 * Holds one bounded thread pool sized from the CPU count and lets callers submit tasks, reporting
 * refusal as false instead of an exception. There are as many core threads as processors. Extra
 * threads, up to twice that number, start only once the queue of corePoolSize slots is full. A
 * task that arrives when threads and queue are both full goes to RejectionLogger, which logs and
 * throws so that execute can catch it.
 */
package com.brilavan.tj.dnstatistics.utils;

import I.d_2;

import com.brilavan.core.common.utils.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池工具类封装
 **/
public class DNThreadPools {
    private static DNThreadPools instance;
    private static ExecutorService executor;
    private static final int corePoolSize = Runtime.getRuntime().availableProcessors();
    /**
     * On a 4-core device this gives 4 core threads, a queue of 4 and at most 8 threads. 8 running
     * plus 4 queued is 12, so a 13th pending task is rejected.
     */
    private static final int maxPoolSize = corePoolSize * 2;
    private static final LinkedBlockingQueue workQueue = new LinkedBlockingQueue<Runnable>(corePoolSize);
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadCount = new AtomicInteger(1);

        @Override
        public final Thread newThread(Runnable r) {
            // Thread names end in a counter that starts at 1, so threads are numbered in the order
            // they are created.
            return new Thread(r, d_2.a(81, new byte[]{}) + threadCount.getAndIncrement());
        }
    };

    /**
     * executor is a static field, but it is assigned only when getInstance first builds the
     * instance.
     */
    private DNThreadPools() {
        executor = new BoundedThreadPoolExecutor(corePoolSize, maxPoolSize, TimeUnit.SECONDS, workQueue, threadFactory, new RejectionLogger());
    }

    /**
     * 单例模式实现
     **/
    public static DNThreadPools getInstance() {
        if (instance == null) {
            instance = new DNThreadPools();
        }
        return instance;
    }

    /**
     * 执行线程
     *
     * @param task //待执行的线程任务
     * @return 线程池拒绝时为false
     **/
    public boolean execute(Runnable task) {
        // Rejection arrives as the RejectedExecutionException thrown by RejectionLogger and
        // becomes false. An accepted task returns true even if it later fails while running.
        try {
            ((BoundedThreadPoolExecutor) executor).execute(task);
            return true;
        } catch (RejectedExecutionException e) {
            return false;
        }
    }

    private final static class RejectionLogger implements RejectedExecutionHandler {
        RejectionLogger() {
        }

        @Override
        public final void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
            LogUtil.i(d_2.a(96, new byte[]{}), e.a_2.c(253, new byte[]{}));
            // Throwing keeps the executor's rule of signalling rejection by exception, and
            // DNThreadPools.execute turns that exception into false.
            throw new RejectedExecutionException();
        }
    }
}
