package com.facebook.internal.instrument;

import java.io.File;

/**
 * Stand-in for the Facebook SDK's instrument utility, whose minified filter method b the project
 * calls (the served SDK has no such member): it accepts the SDK's crash, shield and thread-check
 * report files, named like crash_log_123.json.
 */
public final class InstrumentUtility {
    public static boolean b(File dir, String name) {
        return name.matches("^(crash_log_|shield_log_|thread_check_log_)[0-9]+\\.json$");
    }
}
