/*
 * Watches the main thread for blocking through AnrWatchdog and reports captured stacks that
 * contain a white-listed package string. startReporting reads an on/off switch and an interval
 * from ConfigReader, then configures and starts the watchdog with a CrashReportListener. The
 * listener filters each captured stack text, stamps lastReportTime and hands the sending to a
 * thread pool. There, reportCrash wraps device info from CrashInfoCollector, the stack and an
 * error type into an EventPayload for the tracker. The error type comes from isSdkCrash, which
 * looks only at the first frame left after noise frames are dropped.
 */
package com.mbridge.msdk.foundation.same.report.crashreport;

import android.text.TextUtils;

import app.text.TextUtil;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.same.report.ReportTrackerConfig;
import com.mbridge.msdk.foundation.same.report.SplashClickListener;
import com.mbridge.msdk.foundation.same.threadpool.ThreadPools;
import com.mbridge.msdk.foundation.tools.ConfigReader;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.tracker.EventPayload;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异常日志堆栈上报工具（统一入口）。
 * - 提供堆栈拼装
 * - 提供发送通道 reportCrash(...)
 * - 提供 AnrWatchdog 集成入口 startReporting()
 */
public class CrashStackReporter {
    /**
     * Wall-clock milliseconds of the latest stack accepted for reporting; it is static, so every
     * listener instance shares it.
     */
    private static long lastReportTime = 0L;
    /**
     * 将堆栈数组拼接为字符串。
     *
     * @param stack 堆栈数组
     * @return 拼接后的堆栈字符串
     */
    public static String joinStackTrace(StackTraceElement[] stack) {
        // A null or empty array gives an empty string. Null elements are skipped, and every kept
        // frame is followed by a separator, so the result ends with one.
        if (stack == null || stack.length == 0) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (StackTraceElement element : stack) {
                if (element != null) {
                    sb.append(element.toString()).append(ConfigKeys.StringDecoder.decode(175, new byte[]{}));
                }
            }
            return sb.toString();
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * 构建上报 JSON 数据（不包含发送逻辑）。
     * 内部调用 CrashInfoCollector 收集设备信息。
     *
     * @param stackStr 堆栈字符串
     * @return 最终上报用的 JSONObject
     * @throws JSONException JSON 处理异常
     */
    private static JSONObject buildReportJson(String stackStr) throws JSONException {
        Date now = new Date(System.currentTimeMillis());
        // A fresh formatter is created per call because SimpleDateFormat is not thread-safe and
        // this runs on pool threads.
        SimpleDateFormat formatter = new SimpleDateFormat(ConfigKeys.StringDecoder.decode(114, new byte[]{}));
        String time = formatter.format(now);
        JSONObject result = CrashInfoCollector.buildDeviceInfo(time);
        // The stack string is added to the device-info object under one key, so it sits beside the
        // collector's fields.
        result.put(StringDecoderA.StringDecoder.decode(86, new byte[]{}), stackStr);
        return result;
    }

    /**
     * 判断是否为噪声帧。
     *
     * @param trimmed 帧文本
     * @return true 如果为噪声帧
     */
    private static boolean isNoiseFrame(String trimmed) {
        // Empty text counts as not noise; any other frame is noise if it contains any of five
        // fixed substrings.
        if (TextUtils.isEmpty(trimmed)) {
            return false;
        }
        return trimmed.contains(ConfigKeys.StringDecoder.decode(138, new byte[]{}))
                || trimmed.contains(ConfigKeys.StringDecoder.decode(113, new byte[]{}))
                || trimmed.contains(StringDecoderA.StringDecoder.decode(84, new byte[]{}))
                || trimmed.contains(StringDecoderA.StringDecoder.decode(6, new byte[]{}))
                || trimmed.contains(ConfigKeys.StringDecoder.decode(108, new byte[]{}));
    }

    /**
     * 根据堆栈判断错误类型
     */
    public static String getErrorType(StackTraceElement[] elements) {
        // Maps the boolean from isSdkCrash to one of two label strings.
        return isSdkCrash(elements) ? StringDecoderA.StringDecoder.decode(158, new byte[]{}) : ConfigKeys.StringDecoder.decode(9, new byte[]{});
    }

    /**
     * 判断是否属于SDK内部崩溃（返回true表示是SDK崩溃，false表示外部其他原因）
     */
    public static boolean isSdkCrash(StackTraceElement[] elements) {
        // For example, [noise, sdk, app] drops the noise frame, leaves the sdk frame on top and
        // returns true, while [app, sdk] returns false because only the first kept frame is
        // checked. Any exception also yields false.
        if (elements == null || elements.length == 0) {
            return false;
        }

        try {
            List<String> frames = new ArrayList<>();
            for (StackTraceElement element : elements) {
                if (element == null) {
                    continue;
                }

                String frame = element.toString();
                if (TextUtils.isEmpty(frame)) {
                    continue;
                }

                // 收集所有非噪声帧
                if (!isNoiseFrame(frame)) {
                    frames.add(frame);
                }
            }

            // 没有有效堆栈，按外部处理
            if (frames.isEmpty()) {
                return false;
            }

            // 检查首层堆栈是否命中白名单
            String topFrame = frames.get(0);
            return containsSdkKeyword(topFrame);

        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                LogUtil2.e(StringDecoderA.StringDecoder.decode(110, new byte[]{}),
                        StringDecoderA.StringDecoder.decode(45, new byte[]{}), e);
            }
            return false;
        }
    }

    /**
     * 读取监控间隔（毫秒）
     */
    private static int getReportIntervalMs() {
        // A non-positive configured value or a read failure falls back to 5000 ms.
        final int DEFAULT_INTERVAL_MS = 5000;
        try {
            int value = ConfigReader.getInstance().getInt(
                    StringDecoderA.StringDecoder.decode(94, new byte[]{}), DEFAULT_INTERVAL_MS);
            return value > 0 ? value : DEFAULT_INTERVAL_MS;
        } catch (Exception e) {
            LogUtil2.e(ConfigKeys.StringDecoder.decode(18, new byte[]{}),
                    ConfigKeys.StringDecoder.decode(222, new byte[]{}), e);
            return DEFAULT_INTERVAL_MS;
        }
    }

    /**
     * 统一的 SDK 崩溃上报入口：构建 JSON 后通过 tracker 发送。
     *
     * @param stackStr 堆栈字符串
     * @param elements 异常的原始堆栈元素数组（可为 null）
     * @throws JSONException JSON 处理异常
     */
    private static void reportCrash(String stackStr, StackTraceElement[] elements) throws JSONException {
        // The device-info JSON is stored in eventData as a string rather than a nested object,
        // next to the error type.
        try {
            JSONObject jsonObject = buildReportJson(stackStr);

            JSONObject eventData = new JSONObject();
            eventData.put(ConfigKeys.StringDecoder.decode(40, new byte[]{}), jsonObject.toString());
            eventData.put(ConfigKeys.StringDecoder.decode(180, new byte[]{}), getErrorType(elements));

            EventPayload payload = new EventPayload(ConfigKeys.StringDecoder.decode(154, new byte[]{}));
            payload.setData(eventData);
            payload.setConfig(ReportTrackerConfig.createDefault());
            payload.setType(0);
            payload.setPriority(1);

            SplashClickListener.getInstance().getTracker().track(payload);
        } catch (JSONException e) {
            LogUtil2.e(ConfigKeys.StringDecoder.decode(211, new byte[]{}),
                    StringDecoderA.StringDecoder.decode(149, new byte[]{}), e);
        }
    }

    /**
     * 对外入口：在启用开关下启动主线程阻塞监控并完成上报。
     */
    public static void startReporting() {
        // When the switch is off or unreadable, the method returns without starting the watchdog.
        if (!isCrashReportEnabled()) {
            LogUtil2.d(StringDecoderA.StringDecoder.decode(136, new byte[]{}),
                    ConfigKeys.StringDecoder.decode(117, new byte[]{}));
            return;
        }

        try {
            int intervalMs = getReportIntervalMs();
            // configure returns the watchdog, so start can be chained. If any exception occurs, it
            // is logged and the watchdog is not started.
            AnrWatchdog.getInstance()
                    .configure(intervalMs, new CrashReportListener())
                    .start();
        } catch (Exception e) {
            LogUtil2.e(StringDecoderA.StringDecoder.decode(22, new byte[]{}),
                    StringDecoderA.StringDecoder.decode(90, new byte[]{}), e);
        }
    }

    /**
     * 检查内容是否命中 SDK 关键词。
     */
    private static boolean containsSdkKeyword(String content) {
        // Empty white-list entries are skipped, because contains with an empty string is true for
        // any content. Exceptions from the collector lead to false.
        if (TextUtils.isEmpty(content)) {
            return false;
        }

        try {
            List<String> keywords = CrashInfoCollector.getWhiteListPackages();

            for (String keyword : keywords) {
                if (!TextUtils.isEmpty(keyword) && content.contains(keyword)) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }

        return false;
    }

    /**
     * 控制是否开启自动上报的开关，读取失败时视为关闭。
     */
    private static boolean isCrashReportEnabled() {
        try {
            // Defaults to false, so reporting stays off unless it is configured.
            return ConfigReader.getInstance().getBoolean(
                    StringDecoderA.StringDecoder.decode(247, new byte[]{}), false);
        } catch (Exception e) {
            LogUtil2.e(StringDecoderA.StringDecoder.decode(196, new byte[]{}),
                    ConfigKeys.StringDecoder.decode(129, new byte[]{}), e);
            return false;
        }
    }

    /**
     * 崩溃回调处理器
     */
    private static final class CrashReportListener implements CrashCallback {
        public CrashReportListener() {
        }

        @Override
        public void onStackCaptured(String stackTrace, StackTraceElement[] elements) {
            if (MBridgeConstans.DEBUG) {
                StringBuilder sb = new StringBuilder();
                String message = TextUtil.appendDecodedText(197, new byte[]{}, sb, stackTrace);
                LogUtil2.d(StringDecoderA.StringDecoder.decode(214, new byte[]{}), message);
            }

            // 1. 白名单判断
            if (!containsSdkKeyword(stackTrace)) {
                LogUtil2.d(StringDecoderA.StringDecoder.decode(104, new byte[]{}),
                        StringDecoderA.StringDecoder.decode(136, new byte[]{}));
                return;
            }

            // 记录最近一次上报时间
            lastReportTime = System.currentTimeMillis();

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    sendCrashSafely(stackTrace, elements);
                }
            };

            // Moves JSON building and the tracker call off the watchdog's callback thread.
            ThreadPools.getExecutor().execute(runnable);
        }

        /**
         * Nothing needs to happen when the watchdog starts.
         */
        @Override
        public void onStart() {
        }

        /**
         * 安全发送崩溃信息到服务器
         */
        private static void sendCrashSafely(String stackTrace, StackTraceElement[] elements) {
            // Catches any Exception, including tracker failures, so the error is logged and does
            // not escape the pool task.
            try {
                reportCrash(stackTrace, elements);
            } catch (Exception e) {
                LogUtil2.e(StringDecoderA.StringDecoder.decode(212, new byte[]{}),
                        ConfigKeys.StringDecoder.decode(185, new byte[]{}), e);
            }
        }
    }
}
