package com.mbridge.msdk.foundation.same.threadpool;

import java.util.concurrent.ThreadPoolExecutor;

// Stand-in for the bundled ad SDK's ThreadPoolManager (missing from the first commit): the present
// ThreadPools' cached pool under the name some callers use.
public class ThreadPoolManager {
    public static ThreadPoolExecutor getExecutor() {
        return ThreadPools.getCachedPool();
    }
}
