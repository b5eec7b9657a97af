package com.brilavan.core.common.log;

import com.brilavan.core.common.utils.LogUtil;

/** Turns the SDK's debug and info log on or off. */
public class LogManager {
    private static final LogManager instance = new LogManager();

    public static LogManager getInstance() {
        return instance;
    }

    public void init(boolean withLog) {
        LogUtil.setLogOn(withLog);
    }
}
