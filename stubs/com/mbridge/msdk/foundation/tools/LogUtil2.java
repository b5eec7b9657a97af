package com.mbridge.msdk.foundation.tools;

import android.util.Log;

// Stand-in for the bundled ad SDK's logger (missing from the first commit; the SDK calls it
// under several names, which extend this one): writes to android.util.Log.
public class LogUtil2 {
    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void debug(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void log(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void info(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void logInfo(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg, Throwable t) { Log.e(tag, String.valueOf(msg), t); }
    public static void error(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void error(String tag, String msg, Throwable t) { Log.e(tag, String.valueOf(msg), t); }
    public static void logError(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void logError(String tag, Throwable t) { Log.e(tag, String.valueOf(t), t); }
    public static void logError(String tag, String msg, Throwable t) { Log.e(tag, String.valueOf(msg), t); }
    public static void logException(String tag, String msg, Throwable t) { Log.e(tag, String.valueOf(msg), t); }
    public static void log(String tag, String msg, Throwable t) { Log.d(tag, String.valueOf(msg), t); }
    public static void a(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void b(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void w(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
    public static void warn(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
    public static void logDebug(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void logMessage(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void logThrowable(String tag, String msg, Throwable t) { Log.e(tag, String.valueOf(msg), t); }
}
