/*
 * Resolves the current process name with three fallbacks, each tried only when the previous one
 * left the name empty: a reflective static call, reading a file up to its first zero byte, and a
 * pid match against ActivityManager's running processes. isMainProcess compares that name with the
 * package name, and the pid overload does only the ActivityManager scan for any given pid.
 */
package com.brilavan.core.common.utils;

import decoding.KeyDecoder;
import strings.StringDecoder;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.List;

public final class ProcessUtils {

    private ProcessUtils() {
    }

    /**
     * 获取进程名称
     */
    public static String getProcessName(Context context) {
        String processName = "";
        try {
            // The class is loaded without running its static initialisers; any failure in the
            // reflective call is printed and leaves the name empty.
            Class<?> pClass = Class.forName(KeyDecoder.decode(35, new byte[]{}), false, Application.class.getClassLoader());
            Method getProcess = pClass.getDeclaredMethod(KeyDecoder.decode(30, new byte[]{}));
            getProcess.setAccessible(true);
            Object result = getProcess.invoke(null);
            if (result instanceof String) {
                processName = (String) result;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (processName.isEmpty()) {
            FileInputStream in = null;
            try {
                in = new FileInputStream(StringDecoder.decode(251, new byte[]{}));

                byte[] buffer = new byte[256];
                int len = 0;
                int b;
                // Copies at most 256 bytes, stopping at end of file (read returns -1) or at the
                // first zero byte, so only the text before a NUL terminator is kept.
                while ((b = in.read()) > 0 && len < buffer.length) {
                    buffer[len++] = (byte)b;
                }
                if (len > 0) {
                    processName = new String(buffer, 0, len, KeyDecoder.decode(170, new byte[]{}));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Last resort; if getRunningAppProcesses returns null or lists no entry with this pid,
            // the name stays "".
            if (processName.isEmpty()) {
                int pid = android.os.Process.myPid();
                ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(220, new byte[]{}));
                List<ActivityManager.RunningAppProcessInfo> running = am.getRunningAppProcesses();
                if (running != null) {
                    for (ActivityManager.RunningAppProcessInfo info : running) {
                        if (info.pid == pid) {
                            processName = info.processName;
                            break;
                        }
                    }
                }
            }
        }
        return processName;
    }

    /**
     * 是否主进程.
     */
    public static boolean isMainProcess(Context context) {
        String packageName = context.getPackageName();
        String processName = getProcessName(context);
        // An empty process name never counts as the main process.
        return packageName.equals(processName) && (processName.length() > 0);
    }

    /**
     * 根据Pid得到进程Name
     */
    public static String getProcessName(Context context, int pid) {
        // Returns "" when the running list is null or holds no entry with that pid; the first
        // entry with a matching pid wins.
        ActivityManager am = (ActivityManager) context.getSystemService(KeyDecoder.decode(70, new byte[]{}));
        List<ActivityManager.RunningAppProcessInfo> running = am.getRunningAppProcesses();
        if (running == null) {
            return "";
        } else {
            for (ActivityManager.RunningAppProcessInfo info : running) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }

            return "";
        }
    }
}
