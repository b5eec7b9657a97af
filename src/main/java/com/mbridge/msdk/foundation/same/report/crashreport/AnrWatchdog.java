/*
 * Detects a stalled Android main thread from a background thread. The run loop posts a
 * HeartbeatTask at the front of the main queue, waits timeoutMs, and checks whether the main
 * thread ran it in time. If it did not, the loop calls the callback's onStart and then, unless a
 * debugger is attached, captures the main thread's stack and passes it to onStackCaptured.
 * getInstance provides one shared instance, and configure should set the timeout and callback
 * before the thread is started.
 */
package com.mbridge.msdk.foundation.same.report.crashreport;

import android.annotation.TargetApi;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import cipher.StringCipher;
import strings.StringDecoder;

public class AnrWatchdog extends Thread {
    private static volatile AnrWatchdog instance;
    private CrashCallback callback;
    private volatile HeartbeatTask heartbeat;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Defaults to 5000 ms. It serves both as the wait for each heartbeat and as the sleep while a
     * heartbeat is still unanswered.
     */
    private int timeoutMs = 5000;

    private class HeartbeatTask implements Runnable {
        private long lastResponseTime;
        /**
         * Reset by post and set by run on the main thread; run updates it together with
         * lastResponseTime under the watchdog's lock.
         */
        private boolean responded;
        private long postTime;

        private HeartbeatTask() {
            this.lastResponseTime = SystemClock.uptimeMillis();
        }

        void post() {
            this.responded = false;
            this.postTime = SystemClock.uptimeMillis();
            // Posted at the front of the queue so the check measures whether the main thread is
            // stuck, not how many messages are pending.
            AnrWatchdog.this.mainHandler.postAtFrontOfQueue(this);
        }

        @Override // java.lang.Runnable
        public void run() {
            synchronized (AnrWatchdog.this) {
                this.responded = true;
                this.lastResponseTime = SystemClock.uptimeMillis();
            }
        }

        // True when the main thread has not answered yet or answered only after the timeout.
        boolean isBlocked() {
            return !this.responded || this.lastResponseTime - this.postTime >= ((long) AnrWatchdog.this.timeoutMs);
        }
    }

    private AnrWatchdog() {
        super(StringDecoder.decode(22, new byte[]{}));
    }

    @Override // java.lang.Thread, java.lang.Runnable
    @TargetApi(16)
    public void run() {
        // Lowers this thread's scheduling priority so the watchdog competes less with app work.
        android.os.Process.setThreadPriority(10);
        while (true) {
            // While the last heartbeat is still unanswered, no new one is posted, so one stall
            // yields one report. The loop just sleeps until the main thread catches up.
            if (isInterrupted() || (this.heartbeat != null && !this.heartbeat.responded)) {
                try {
                    Thread.sleep(this.timeoutMs);
                } catch (Exception unused) {
                }
            } else {
                synchronized (this) {
                    if (this.heartbeat == null) {
                        this.heartbeat = new HeartbeatTask();
                    }
                    this.heartbeat.post();
                    long j = this.timeoutMs;
                    long jUptimeMillis = SystemClock.uptimeMillis();
                    // Waits again for whatever remains of the timeout. For example, with 5000 ms,
                    // if wait returns after 2000 ms, j becomes 3000 and it waits again until the
                    // full timeout has passed.
                    while (j > 0) {
                        try {
                            wait(j);
                        } catch (InterruptedException e) {
                            Log.w(StringCipher.decode(73, new byte[]{}), e.toString());
                        }
                        long jUptimeMillis2 = SystemClock.uptimeMillis() - jUptimeMillis;
                        j = ((long) this.timeoutMs) - jUptimeMillis2;
                    }
                    // A heartbeat answered in time sends the loop straight to the next round
                    // without any callback.
                    if (!this.heartbeat.isBlocked()) {
                        continue;
                    }
                    CrashCallback crashCallback = this.callback;
                    if (crashCallback != null) {
                        crashCallback.onStart();
                    }
                }
                // The stack capture is skipped while a debugger is attached or awaited, since
                // breakpoints also halt the main thread.
                if (!Debug.isDebuggerConnected() && !Debug.waitingForDebugger() && this.callback != null) {
                    StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();
                    String stack = CrashStackReporter.joinStackTrace(stackTrace);
                    this.callback.onStackCaptured(stack, stackTrace);
                }
            }
        }
    }

    public static AnrWatchdog getInstance() {
        if (instance == null) {
            synchronized (AnrWatchdog.class) {
                if (instance == null) {
                    instance = new AnrWatchdog();
                }
            }
        }
        return instance;
    }

    public AnrWatchdog configure(int i, CrashCallback crashCallback) {
        this.timeoutMs = i;
        this.callback = crashCallback;
        return this;
    }
}
