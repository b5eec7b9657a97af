/*
 * Installs a process-wide uncaught-exception handler that reports only crashes whose exception
 * header or stack frames contain one of the white-listed package strings from CrashInfoCollector.
 * A matching crash becomes a JSON object holding a flag for whether the top frame matched, the
 * heap figures from buildMemoryJson and the joined stack text, and it is passed to
 * MetricsReporter. Callers get the singleton with getInstance and then call register. After that,
 * uncaughtException reports the crash and then hands it to the handler that was installed before,
 * or ends the process if there was none.
 */
package com.mbridge.msdk.foundation.same.report.crashreport;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.same.report.metrics.MetricsReporter;
import com.mbridge.msdk.foundation.tools.LogUtil2;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

/**
 * Centralized handler for uncaught exceptions.
 * Registers a global uncaught exception handler and reports crash stacks
 * that match the white list to the metrics reporter together with
 * memory usage.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private volatile static CrashHandler _instance;
    private final String defaultKey = StringDecoderA.StringDecoder.decode(82, new byte[]{});
    /**
     * Held weakly because the handler lives as long as the process; once the context is cleared,
     * buildMemoryJson returns an empty object.
     */
    private final WeakReference<Context> contextRef;

    /**
     * Captured in register; null means no default handler existed, and then passToPreviousHandler
     * terminates the process.
     */
    private Thread.UncaughtExceptionHandler previousHandler;

    private CrashHandler(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Only the context from the first call is kept; later calls return the existing instance and
     * ignore their argument.
     */
    public static CrashHandler getInstance(Context context) {
        if (_instance == null) {
            synchronized (CrashHandler.class) {
                if (_instance == null) {
                    _instance = new CrashHandler(context);
                }
            }
        }
        return _instance;
    }

    /**
     * Builds a header from the exception class and message, then appends every frame followed by a
     * separator. containsSdk becomes true if the header or any frame matches; isFirWithSdk only if
     * frame 0 matches. For example, frames [app frame, sdk frame] report with the flag 0, while
     * [sdk frame, app frame] report with 1.
     */
    private void handleCrash(Thread thread, Throwable ex) {
        try {
            final List<String> allowPackageNames = CrashInfoCollector.getWhiteListPackages();

            StringBuilder errorMsg = new StringBuilder();

            StackTraceElement[] stack = ex.getStackTrace();
            String exRep = ex.getClass() + StringDecoderA.StringDecoder.decode(244, new byte[]{}) + ex.getMessage();
            errorMsg.append(exRep).append(ConfigKeys.StringDecoder.decode(210, new byte[]{}));

            boolean containsSdk = containsAny(allowPackageNames, exRep);
            boolean isFirWithSdk = false;
            for (int i = 0; i < stack.length; i++) {
                String item = stack[i].toString();
                if (containsAny(allowPackageNames, item)) {
                    containsSdk = true;
                    if (i == 0) {
                        isFirWithSdk = true;
                    }
                }
                item += ConfigKeys.StringDecoder.decode(247, new byte[]{});
                errorMsg.append(item);
            }


            // A crash with no match returns without a report; uncaughtException still delegates it
            // afterwards.
            if (!containsSdk || errorMsg.length() < 1) {
                return;
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoderA.StringDecoder.decode(82, new byte[]{}), ConfigKeys.StringDecoder.decode(12, new byte[]{}));
            jsonObject.put(ConfigKeys.StringDecoder.decode(159, new byte[]{}),  isFirWithSdk ? 1 : 0);

            JSONObject memJson = buildMemoryJson(String.valueOf(System.currentTimeMillis()));
            memJson.put(ConfigKeys.StringDecoder.decode(65, new byte[]{}), errorMsg.toString());
            jsonObject.put(ConfigKeys.StringDecoder.decode(204, new byte[]{}), memJson);
            if (jsonObject.length() > 0) {
                MetricsReporter.getInstance().sendReportJson(jsonObject);
            }

            // Holds the crashing thread for 500 ms before control returns to uncaughtException,
            // which may then end the process, so the report call gets that time first.
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                LogUtil2.e(ConfigKeys.StringDecoder.decode(120, new byte[]{}), e.getMessage());
            }
        } catch (Throwable e) {
            LogUtil2.e(ConfigKeys.StringDecoder.decode(214, new byte[]{}), e.getMessage());
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // A null throwable skips reporting but is still passed on to the previous handler.
        if (ex != null) {
            try {
                handleCrash(thread, ex);
            } catch (Throwable e) {
                LogUtil2.e(StringDecoderA.StringDecoder.decode(127, new byte[]{}), e.getMessage());
            }
        }
        passToPreviousHandler(thread, ex);
    }

    /**
     * Register this handler as the default uncaught exception handler.
     */
    public void register() {
        // The instanceof check makes repeated calls do nothing, and it keeps previousHandler from
        // ever pointing at a CrashHandler, which would loop.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    /**
     * 收集当前内存信息（MB）及给定时间。
     */
    public JSONObject buildMemoryJson(String deTime) {
        JSONObject memoryObject = new JSONObject();
        try {
            Context context = this.contextRef.get();
            if (context == null) {
                return memoryObject;
            }

            // Byte counts are divided by 1048576; for example, a maxMemory of 268435456 becomes
            // 256.0. The max and total values are stored as strings, but the free value is stored
            // as a float.
            final float MB = 1024 * 1024;

            long maxMemory = Runtime.getRuntime().maxMemory();
            float maxMemoryMB = (float) (maxMemory * 1.0 / MB);

            long totalMemory = Runtime.getRuntime().totalMemory();
            float totalMemoryMB = (float) (totalMemory * 1.0 / MB);

            long freeMemory = Runtime.getRuntime().freeMemory();
            float freeMemoryMB = (float) (freeMemory * 1.0 / MB);

            memoryObject.put(ConfigKeys.StringDecoder.decode(124, new byte[]{}), String.valueOf(maxMemoryMB));
            memoryObject.put(ConfigKeys.StringDecoder.decode(102, new byte[]{}), String.valueOf(totalMemoryMB));
            memoryObject.put(ConfigKeys.StringDecoder.decode(110, new byte[]{}), freeMemoryMB);
            memoryObject.put(ConfigKeys.StringDecoder.decode(24, new byte[]{}), deTime);
        } catch (Throwable throwable) {
            LogUtil2.e(StringDecoderA.StringDecoder.decode(127, new byte[]{}), throwable.getMessage());
        }
        return memoryObject;
    }

    /**
     * Plain substring match that stops at the first keyword found; a null or empty list, or empty
     * content, yields false.
     */
    private boolean containsAny(List<String> keywords, String content) {
        if (keywords == null || keywords.isEmpty() || TextUtils.isEmpty(content)) {
            return false;
        }

        boolean containsKeyword = false;

        for (String keyword : keywords) {
            if (content.contains(keyword)) {
                return true;
            }
        }
        return containsKeyword;
    }

    /**
     * A previous handler that is itself a CrashHandler is not invoked. With no previous handler,
     * the process is killed and exits with status 1.
     */
    private void passToPreviousHandler(Thread t, Throwable e) {
        try {
            if (previousHandler != null) {
                if (!(previousHandler instanceof CrashHandler)) {
                    previousHandler.uncaughtException(t, e);
                }
            } else {
                Process.killProcess(Process.myPid());
                System.exit(1);
            }
        } catch (Throwable throwable) {
            LogUtil2.e(StringDecoderA.StringDecoder.decode(117, new byte[]{}), throwable.getMessage());
        }
    }
}
