package com.brilavan.tj.dnstatistics.data;

/**
 * Run-time values of the statistics: initTime is when this process's statistics started
 * (ms), 0 before that.
 */
public class VariableData {
    private static VariableData instance;
    public long initTime = 0;

    private VariableData() {
    }

    public static synchronized VariableData getInstance() {
        if (instance == null) {
            instance = new VariableData();
        }
        return instance;
    }
}
