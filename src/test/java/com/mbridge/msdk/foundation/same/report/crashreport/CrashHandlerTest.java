/*
 * Checks that a CrashHandler registered twice still passes an uncaught exception on to the default
 * handler that was set before it, and that the very same Throwable arrives there.
 */
package com.mbridge.msdk.foundation.same.report.crashreport;

import static org.junit.Assert.assertSame;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    @Test
    public void aSecondRegisterStillPassesCrashesToTheAppsHandler() {
        // The process-wide default handler is saved here and restored in finally, so later tests
        // keep it even if an assertion fails.
        Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
        final AtomicReference<Throwable> seen = new AtomicReference<>();
        try {
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> seen.set(e));
            CrashHandler handler = CrashHandler.getInstance(RuntimeEnvironment.getApplication());
            handler.register();
            handler.register();
            RuntimeException crash = new RuntimeException("crash");
            handler.uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, seen.get());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(saved);
        }
    }
}
