/*
 * Static helpers that write to Android's Log under tags prefixed with "TRuntime.". Each helper
 * first checks Log.isLoggable for its level, so nothing is formatted or written when that level is
 * disabled. Two of the helpers use the fixed tag suffix "CctTransportBackend".
 */
package app.logging;

import transport.EventEncoding;

import android.os.Build;
import android.util.Log;

import java.io.Serializable;

/**
 * Runtime Logs.
 */
public final class TRuntimeLog {


    public static void logDebug(String tag, String s, Object p) {
        String fullTag = buildTag(tag);
        if (Log.isLoggable(fullTag, Log.DEBUG)) {
            Log.d(fullTag, String.format(s, p));
        }
    }

    /**
     * Same as logDebug, but any number of arguments is passed to String.format.
     */
    public static void logDebugArgs(String tag, String s, Object... p) {
        String fullTag = buildTag(tag);
        if (Log.isLoggable(fullTag, Log.DEBUG)) {
            Log.d(fullTag, String.format(s, p));
        }
    }

    /**
     * The prefix "TRuntime." takes 9 characters, so the caller's part keeps at most 14:
     * "CctTransportBackend" becomes "TRuntime.CctTransportBa".
     */
    private static String buildTag(String tag) {
        String combinedTag = "TRuntime." + tag;
        // Before API 26, tags longer than 23 characters are truncated.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && combinedTag.length() > 23) {
            return combinedTag.substring(0, 23);
        }
        return combinedTag;
    }

    public static void logError(String tag, String message, Exception e) {
        String fullTag = buildTag(tag);
        if (Log.isLoggable(fullTag, Log.ERROR)) {
            Log.e(fullTag, message, e);
        }
    }

    public static void logUnsupportedEncoding(EventEncoding encoding) {
        String fullTag = buildTag("CctTransportBackend");
        if (Log.isLoggable(fullTag, Log.WARN)) {
            Log.w(fullTag, String.format("Received event of unsupported encoding %s. Skipping...", encoding));
        }
    }

    /**
     * s is used as the format string, with responseCode as its only argument.
     */
    public static void logInfo(String s, Serializable responseCode) {
        String fullTag = buildTag("CctTransportBackend");
        if (Log.isLoggable(fullTag, Log.INFO)) {
            Log.i(fullTag, String.format(s, responseCode));
        }
    }
}
