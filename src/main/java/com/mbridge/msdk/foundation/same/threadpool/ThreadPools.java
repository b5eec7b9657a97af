/*
 * Supplies lazily created, process-wide executors of fixed shapes plus one main-thread Handler.
 * Each is built on its getter's first call and reused after that. Every pool has a bounded
 * LinkedBlockingQueue and DiscardPolicy, so once its maximum threads are busy and its queue is
 * full, further tasks are dropped without an exception. getExecutor, getCommonExecutor and
 * getHandler are aliases for the cached pool, the medium pool and the main handler.
 */
package com.mbridge.msdk.foundation.same.threadpool;

import strings.StringDecoder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools {

    /**
     * 小任务线程池
     */
    private static ThreadPoolExecutor smallExecutor;
    /**
     * 缓存类任务线程池
     */
    public static ThreadPoolExecutor cachedExecutor;
    /**
     * 中等量级任务线程池
     */
    private static ThreadPoolExecutor mediumExecutor;
    /**
     * CPU 密集型任务线程池，大小按 CPU 核数计算
     */
    private static ThreadPoolExecutor cpuExecutor;
    /**
     * 单线程线程池
     */
    private static ThreadPoolExecutor singleExecutor;
    /**
     * 通用主线程 Handler
     */
    private static Handler mainHandler;

    /**
     * Bound to the main looper, so messages and runnables posted through it run on the UI thread.
     * handleMessage adds nothing to the base behaviour.
     */
    private static class MainHandler extends Handler {
        public MainHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    }

    public static ThreadPoolExecutor getSmallPool() {
        if (smallExecutor == null) {
            ThreadFactory threadFactory = new ThreadFactory() {
                public Thread newThread(@NonNull Runnable r) {
                    Thread threadByThreadFactory = Executors.defaultThreadFactory().newThread(r);
                    threadByThreadFactory.setName(ConfigKeys.StringDecoder.decode(38, new byte[]{}));
                    return threadByThreadFactory;
                }
            };
            // Two core threads, up to five in all, and a queue of 10. A task arriving when the
            // queue is full starts an extra thread until five are running, and after that it is
            // discarded. Idle threads, core ones included, exit after 10 ms.
            smallExecutor = new ThreadPoolExecutor(
                    2, 5, 10L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(10), threadFactory,
                    new ThreadPoolExecutor.DiscardPolicy()
            );
            smallExecutor.allowCoreThreadTimeOut(true);
        }
        return smallExecutor;
    }

    public static ThreadPoolExecutor getCachedPool() {
        if (cachedExecutor == null) {
            ThreadFactory threadFactory = new ThreadFactory() {
                public Thread newThread(@NonNull Runnable r) {
                    Thread threadByThreadFactory = Executors.defaultThreadFactory().newThread(r);
                    threadByThreadFactory.setName(StringDecoder.decode(125, new byte[]{}));
                    return threadByThreadFactory;
                }
            };
            // Five to 25 threads with a queue of 100. Because core timeout is allowed, every
            // thread stops after 10 ms idle, so the pool shrinks to zero between bursts.
            cachedExecutor = new ThreadPoolExecutor(
                    5, 25, 10L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(100), threadFactory,
                    new ThreadPoolExecutor.DiscardPolicy()
            );
            cachedExecutor.allowCoreThreadTimeOut(true);
        }
        return cachedExecutor;
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new MainHandler();
        }
        return mainHandler;
    }

    public static ThreadPoolExecutor getSinglePool() {
        if (singleExecutor == null) {
            ThreadFactory threadFactory = new ThreadFactory() {
                public Thread newThread(@NonNull Runnable r) {
                    Thread threadByThreadFactory = Executors.defaultThreadFactory().newThread(r);
                    threadByThreadFactory.setName(ConfigKeys.StringDecoder.decode(0, new byte[]{}));
                    return threadByThreadFactory;
                }
            };
            // One thread and room for one waiting task. While a task runs and another waits, a
            // third submission is discarded. Core timeout is not enabled, so the single thread
            // stays alive once started.
            singleExecutor = new ThreadPoolExecutor(
                    1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(1), threadFactory,
                    new ThreadPoolExecutor.DiscardPolicy()
            );
        }
        return singleExecutor;
    }

    public static ThreadPoolExecutor getMediumPool() {
        if (mediumExecutor == null) {
            ThreadFactory threadFactory = new ThreadFactory() {
                public Thread newThread(@NonNull Runnable r) {
                    Thread threadByThreadFactory = Executors.defaultThreadFactory().newThread(r);
                    threadByThreadFactory.setName(ConfigKeys.StringDecoder.decode(93, new byte[]{}));
                    return threadByThreadFactory;
                }
            };
            // Same shape as the cached pool but capped at 15 threads. After 5 threads are running
            // and 100 tasks are queued, up to 10 more threads start before tasks are discarded.
            mediumExecutor = new ThreadPoolExecutor(
                    5, 15, 10L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(100), threadFactory,
                    new ThreadPoolExecutor.DiscardPolicy()
            );
            mediumExecutor.allowCoreThreadTimeOut(true);
        }
        return mediumExecutor;
    }

    public static ThreadPoolExecutor getCpuPool() {
        if (cpuExecutor == null) {
            ThreadFactory threadFactory = new ThreadFactory() {
                public Thread newThread(@NonNull Runnable r) {
                    // Uses a plain Thread rather than the default factory, so these threads
                    // inherit the creating thread's daemon status and priority.
                    Thread thread = new Thread(r);
                    thread.setName(ConfigKeys.StringDecoder.decode(90, new byte[]{}));
                    return thread;
                }
            };
            // Sized from the processor count. For example, 8 processors give 8 core threads and 16
            // maximum threads, with 30 tasks queued before extra threads start.
            int cpuNum = Runtime.getRuntime().availableProcessors();
            cpuExecutor = new ThreadPoolExecutor(
                    cpuNum, cpuNum * 2, 10L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(30), threadFactory,
                    new ThreadPoolExecutor.DiscardPolicy()
            );
            cpuExecutor.allowCoreThreadTimeOut(true);
        }
        return cpuExecutor;
    }

    public static ThreadPoolExecutor getExecutor() {
        return getCachedPool();
    }

    public static ThreadPoolExecutor getCommonExecutor() {
        return getMediumPool();
    }

    public static Handler getHandler() {
        return getMainHandler();
    }
}
