/*
 * Holds one process-wide ThreadPoolExecutor that is built lazily on the first getPool call.
 * initPool reads the core size, maximum size and idle time through ConfigReader, using defaults of
 * 10, 50 and 5 seconds for any value that is missing or not positive. If building that pool
 * throws, getPool builds a pool of twice the processor count plus one instead. Both pools queue
 * work on an unbounded deque, drop rejected tasks silently and let idle core threads exit.
 */
package com.mbridge.msdk.foundation.same.task;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.tools.MBLogger;
import com.mbridge.msdk.foundation.tools.ConfigReader;

import strings.StringDecoder;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 全局共享线程池
 */
public final class SharedThreadPool {
    /**
     * Shared by every caller once it is set, and volatile so that a pool built on one thread is
     * visible to other threads.
     */
    private static volatile ThreadPoolExecutor sPool;

    private static ThreadFactory createThreadFactory() {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r);
                thread.setName(ConfigKeys.StringDecoder.decode(58, new byte[]{}));
                return thread;
            }
        };
    }


    /**
     * 获取共享线程池
     * 按配置创建失败时，线程池大小：2 * cpuNum + 1
     */
    public static ThreadPoolExecutor getPool() {
        initPool();

        // Reached only when initPool left the pool unset because construction threw. For example,
        // 4 processors give 9 core threads and 9 maximum threads with a 10 ms idle time.
        if (sPool == null) {
            int cpuNum = Runtime.getRuntime().availableProcessors();
            int maxSize = 2 * cpuNum + 1;
            sPool = new ThreadPoolExecutor(maxSize, maxSize, 10, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>(), createThreadFactory(), new ThreadPoolExecutor.DiscardPolicy());
            sPool.allowCoreThreadTimeOut(true);
        }
        return sPool;
    }

    /**
     * 支持配置的方式
     */
    private static void initPool() {
        if (sPool != null) {
            return;
        }

        //通过线程池配置获取对应的核心、最大、空闲时间
        int corePoolSize = readPoolSize(10, ConfigKeys.StringDecoder.decode(67, new byte[]{}));
        int maxmumPoolSize = readPoolSize(50, ConfigKeys.StringDecoder.decode(54, new byte[]{}));
        int keepAliveTime = readPoolSize(5, StringDecoder.decode(78, new byte[]{}));

        // Keeps the maximum at least the core size, which the ThreadPoolExecutor constructor
        // requires. A config of 20 core and 8 maximum becomes 20 and 20.
        if (maxmumPoolSize < corePoolSize) {
            maxmumPoolSize = corePoolSize;
        }

        try {
            if (MBridgeConstans.DEBUG) {
                MBLogger.d(StringDecoder.decode(126, new byte[]{}),
                        ConfigKeys.StringDecoder.decode(27, new byte[]{}) + corePoolSize + ConfigKeys.StringDecoder.decode(170, new byte[]{}) + maxmumPoolSize
                                + StringDecoder.decode(43, new byte[]{}) + keepAliveTime);
            }
            // The keep-alive falls to 1 second when it is zero or less, although readPoolSize
            // already returns only positive values.
            sPool = new ThreadPoolExecutor(
                    corePoolSize,
                    maxmumPoolSize,
                    keepAliveTime <= 0 ? 1 : keepAliveTime,
                    TimeUnit.SECONDS,
                    new LinkedBlockingDeque<Runnable>()
                    , createThreadFactory(), new ThreadPoolExecutor.DiscardPolicy()
            );

            sPool.allowCoreThreadTimeOut(true);
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                MBLogger.e(ConfigKeys.StringDecoder.decode(223, new byte[]{}), StringDecoder.decode(153, new byte[]{}), e);
            }
        }
    }

    // 读取配置值，非正数时使用默认值
    private static int readPoolSize(int defSize, String sdkConfigKey) {
        try {


            int configSize = ConfigReader.getInstance().getInt(
                    sdkConfigKey,
                    defSize
            );

            // A zero or negative config value falls back to the default, as does any exception
            // thrown while reading.
            if (configSize > 0) {
                return configSize;
            }
            return defSize;
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                String msg = e.getMessage();
                MBLogger.e(ConfigKeys.StringDecoder.decode(53, new byte[]{}), msg);
            }
            return defSize;
        }
    }
}
