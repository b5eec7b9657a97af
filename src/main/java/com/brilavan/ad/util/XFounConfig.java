/*
 * Keeps two process-wide values, a duration and a maximum count, that setRiskConfig sets together;
 * both stay 0 until it is called.
 */
package com.brilavan.ad.util;

// 风控配置：累计时长（秒）和操作次数上限；为 0 时不做风控
public class XFounConfig {
    private static int riskDuration = 0;
    private static int riskMaxCount = 0;

    public static void setRiskConfig(int duration, int maxCount) {
        riskDuration = duration;
        riskMaxCount = maxCount;
    }

    public static int getRiskDuration() {
        return riskDuration;
    }

    public static int getRiskMaxCount() {
        return riskMaxCount;
    }
}
