/*
 * Static initialization sets DEFAULT_CODE to 0 and forces LogConfig to initialize.
 */
package app.init;

import app.log.LogConfig;

public final class AppInit {

    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
        LogConfig.getLevel();
    }

}
