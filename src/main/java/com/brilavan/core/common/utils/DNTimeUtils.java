/*
 * Keeps a process-wide clock corrected against NTP. checkTime queues a task on TaskManager that
 * tries each configured server with DNNtpClient until one answers. On success it records an
 * elapsedRealtime value and the corrected wall time at that moment. getDate extrapolates from that
 * pair, falling back to the device clock until a calibration succeeds.
 */
package com.brilavan.core.common.utils;

import KeyPool.ByteStringDecoder;
import ConfigKeys.StringDecoder;

import android.os.SystemClock;

import com.brilavan.core.common.task.TaskManager;

import java.util.Date;

public class DNTimeUtils {
    private static DNTimeUtils instance;
    public static String TAG = "DNTimeUtils";
    public boolean isCalibrated = false;
    private long calibratedElapsedRealtime;
    private long calibratedTimeMillis;
    private String[] ntpServers = {};

    public static DNTimeUtils getInstance() {
        if (instance == null) {
            instance = new DNTimeUtils();
        }
        return instance;
    }

    public void checkTime() {
        TaskManager.getInstance().runProxy(new Runnable() {
            @Override
            public final void run() {
                DNNtpClient client = new DNNtpClient();
                String[] ntpServers2 = DNTimeUtils.this.ntpServers;
                int length = ntpServers2.length;
                int i = 0;
                // Servers are tried in order with a 30-second timeout each. The loop stops at the
                // first success; if every server fails, nothing is stored and isCalibrated stays
                // false.
                while (i < length) {
                    if (!client.requestTime(ntpServers2[i], 30000)) {
                        i++;
                    } else {
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder.decode(54, ByteStringDecoder.decode(new byte[]{})));
                        sb.append((client.getNtpTime() + SystemClock.elapsedRealtime() - client.getNtpTimeReference()) / 1000);
                        LogUtil.i(DNTimeUtils.TAG, sb.toString());
                        DNTimeUtils.this.calibratedElapsedRealtime = SystemClock.elapsedRealtime();
                        // This pair is the anchor getDate extrapolates from.
                        DNTimeUtils.this.calibratedTimeMillis = System.currentTimeMillis() + client.getTimeOffset();
                        DNTimeUtils.this.isCalibrated = true;
                        return;
                    }
                }
            }

        });
    }

    public Date getDate() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Zero means no calibration has succeeded yet, and the expression then works out to the
        // current device wall time.
        if (this.calibratedElapsedRealtime == 0) {
            return new Date((System.currentTimeMillis() - SystemClock.elapsedRealtime()) + elapsedRealtime);
        }
        // For example, calibrated at elapsed 10000 with corrected time T, a call at elapsed 13000
        // returns T + 3000, unaffected by later device clock changes.
        return new Date((elapsedRealtime - this.calibratedElapsedRealtime) + this.calibratedTimeMillis);
    }

    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
