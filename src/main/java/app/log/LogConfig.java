/*
 * Holds the process-wide log level, which only the static initializer assigns, setting it to INFO;
 * getLevel reads it.
 */
package app.log;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LogConfig {

    /**
     * 日志打印等级
     */
    public enum LogLevel {
        NONE, INFO, WARN, DEBUG;

        /**
         * True for every level except NONE.
         */
        public boolean log() {
            return this != LogLevel.NONE;
        }
    }

    public static LogLevel getLevel() {
        return LogConfig.level;
    }

    private static LogLevel level;

    static {
        new AtomicBoolean(false);
        level = LogLevel.INFO;
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        UUID.randomUUID().toString();
    }
}
