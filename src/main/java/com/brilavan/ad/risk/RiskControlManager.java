/*
 * Singleton that decides from configured limits whether a function stays enabled, using values
 * kept in MMKV storage. isFunctionEnabled adds the seconds since a stored last-call time to a
 * stored duration and writes both back. It then compares that duration and a stored operation
 * count, which recordOperation increments, against the configured duration limit and maximum
 * count. Reaching either limit turns the function off, while a non-positive limit or any error
 * leaves it on.
 */
package com.brilavan.ad.risk;

import com.brilavan.ad.util.XFounConfig;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.MMKVUtils;

public class RiskControlManager {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile RiskControlManager instance;

    public static RiskControlManager getInstance() {
        if (instance == null) {
            synchronized (RiskControlManager.class) {
                if (instance == null) {
                    instance = new RiskControlManager();
                }
            }
        }

        return instance;
    }

    /**
     * 判断是否触发风控
     */
    public boolean isFunctionEnabled() {
        try {
            boolean enabled = true;
            int riskDuration = XFounConfig.getRiskDuration();
            int riskMaxCount = XFounConfig.getRiskMaxCount();
            LogUtil.d("RiskControlManager", StringDecoderA.StringDecoder.decode(69, new byte[]{}) + riskDuration + ConfigKeys.StringDecoder.decode(238, new byte[]{}) + riskMaxCount);
            // A zero or negative value for either limit disables the check entirely, and the
            // function stays enabled.
            if (riskDuration <= 0 || riskMaxCount <= 0) {
                return true;
            }

            long time = System.currentTimeMillis() / 1000;
            long lastTime = MMKVUtils.getLong(ConfigKeys.StringDecoder.decode(213, new byte[]{}), 0L);
            long duration = MMKVUtils.getLong(StringDecoderA.StringDecoder.decode(27, new byte[]{}), 0L);
            // On the first call no time is stored, so only the current time is saved and the
            // duration stays as read (0 on a fresh store). Example: last time 1000, now 1060,
            // stored duration 30 gives count 60 and a new duration of 90.
            if (lastTime == 0) {
                MMKVUtils.putLong(ConfigKeys.StringDecoder.decode(178, new byte[]{}), time);
            } else {
                long count = time - lastTime;
                duration += count;
                MMKVUtils.putLong(StringDecoderA.StringDecoder.decode(241, new byte[]{}), duration);
                MMKVUtils.putLong(StringDecoderA.StringDecoder.decode(118, new byte[]{}), time);
                LogUtil.d("RiskControlManager", StringDecoderA.StringDecoder.decode(19, new byte[]{}) + count);
            }

            LogUtil.d("RiskControlManager", StringDecoderA.StringDecoder.decode(42, new byte[]{}) + time + StringDecoderA.StringDecoder.decode(175, new byte[]{}) + lastTime + ConfigKeys.StringDecoder.decode(20, new byte[]{}) + duration);

            int count = MMKVUtils.getInt(ConfigKeys.StringDecoder.decode(119, new byte[]{}), 0);
            LogUtil.d("RiskControlManager", StringDecoderA.StringDecoder.decode(172, new byte[]{}) + count);

            // Example: riskDuration 120 and riskMaxCount 5, with duration 90 and count 5, give
            // durationValid false and countValid true, so enabled becomes false.
            boolean durationValid = duration >= (long) riskDuration;
            boolean countValid = count >= riskMaxCount;
            LogUtil.d("RiskControlManager", StringDecoderA.StringDecoder.decode(245, new byte[]{}) + durationValid + ConfigKeys.StringDecoder.decode(231, new byte[]{}) + countValid);

            if (durationValid || countValid) {
                enabled = false;
            }

            return enabled;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            LogUtil.d("RiskControlManager", StringDecoderA.StringDecoder.decode(231, new byte[]{}) + throwable);
            return true;
        }
    }

    /**
     * 记录操作次数
     */
    public boolean recordOperation() {
        try {
            int riskMaxCount = XFounConfig.getRiskMaxCount();
            // Operations are only counted while a positive max count is configured; otherwise
            // nothing is stored and false is returned.
            if (riskMaxCount > 0) {
                LogUtil.d("RiskControlManager", ConfigKeys.StringDecoder.decode(160, new byte[]{}));
                int count = MMKVUtils.getInt(StringDecoderA.StringDecoder.decode(121, new byte[]{}), 0);
                count++;
                MMKVUtils.putInt(StringDecoderA.StringDecoder.decode(81, new byte[]{}), count);
                return true;
            }
            return false;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            LogUtil.d("RiskControlManager", ConfigKeys.StringDecoder.decode(55, new byte[]{}) + throwable);
            return true;
        }
    }

    private RiskControlManager() {
    }
}
