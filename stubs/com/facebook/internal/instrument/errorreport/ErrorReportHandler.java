package com.facebook.internal.instrument.errorreport;

import java.io.File;

/**
 * Stand-in for the Facebook SDK's error report handler, whose minified filter method a the project
 * calls (the served SDK has no such member): it accepts error report files, named like
 * error_log_123.json.
 */
public final class ErrorReportHandler {
    public static boolean a(File dir, String name) {
        return name.matches("^error_log_[0-9]+\\.json$");
    }
}
