package com.applovin.impl;

import java.util.concurrent.Executor;

/**
 * Stand-in for a task helper of the AppLovin SDK build (not served). Its obfuscated helpers, as
 * the merged runnables of this project call them, have no SDK behind them and do nothing.
 */
public class g4 {
    /** Stand-in for the task callback type; callers only pass it on. */
    public static class b_2 {
    }

    public static void a(g4 task, Executor executor, b_2 callback) {
    }
}
