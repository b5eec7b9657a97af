package com.bytedance.applog;

/**
 * Stand-in for ByteDance AppLog (not served). It fetches no A/B test config, so every key answers
 * the caller's default.
 */
public final class AppLog {
    public static <T> T getAbConfig(String key, T defaultValue) {
        return defaultValue;
    }
}
