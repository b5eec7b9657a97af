/*
 * Performs one SNTP query over UDP port 123 and stores the result as a clock offset tied to the
 * monotonic clock. requestTime builds a 48-byte client packet and stamps the local wall time into
 * it with writeTimestamp. It reads the server's timestamps back with readTimestamp and
 * readUnsigned32, and validateHeader rejects unusable replies before anything is stored. The four
 * fields change only together, after a successful call, so the getters always describe the latest
 * good reply.
 */
package com.brilavan.core.common.utils;

import ConfigKeys.StringDecoder;

import KeyPool.ByteStringDecoder;

import app.text.TextUtil;

import codec.KeyDecoder;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

public class DNNtpClient {
    /**
     * ntpTime is the estimated true wall time in milliseconds at the moment ntpTimeReference,
     * which is elapsedRealtime when the reply arrived.
     */
    private long ntpTime;
    private long ntpTimeReference;
    private long roundTripTime;
    private long timeOffset;

    private static final class NtpException extends Exception {
        public NtpException(String msg) {
            super(msg);
        }
    }

    /**
     * The first failing check throws, which requestTime catches and turns into false. Checks in
     * order: leap indicator 3 (unsynchronized), mode other than server 4 or broadcast 5, stratum 0
     * or above 15, zero transmit time.
     */
    private static void validateHeader(byte leap, byte mode, int stratum, long transmitTime) throws NtpException {
        StringBuilder sb;
        if (leap == (byte) 3) {
            throw new NtpException(KeyDecoder.decode(73, new byte[]{}));
        } else if (mode != (byte) 4 && mode != (byte) 5) {
            sb = new StringBuilder();
            throw new NtpException(TextUtil.appendDecodedInt(81, new byte[]{}, sb, mode));
        } else if (stratum == 0 || stratum > 15) {
            sb = new StringBuilder();
            throw new NtpException(TextUtil.appendDecodedInt(236, new byte[]{}, sb, stratum));
        } else if (transmitTime == 0) {
            throw new NtpException(KeyDecoder.decode(217, new byte[]{}));
        }
    }

    /**
     * Builds a big-endian unsigned 32-bit value; each masked byte moves from a negative Java byte
     * into 128..255. For example byte -1 becomes 255, so four 0xFF bytes give 4294967295 rather
     * than -1.
     */
    private static long readUnsigned32(byte[] buffer, int offset) {
        int b0 = buffer[offset];
        int b1 = buffer[offset + 1];
        int b2 = buffer[offset + 2];
        int b3 = buffer[offset + 3];
        if ((b0 & 0x80) == 128) {
            b0 = (b0 & 0x7f) + 128;
        }
        long l = ((long) b0) << 24;
        if ((b1 & 0x80) == 128) {
            b1 = (b1 & 0x7f) + 128;
        }
        l += ((long) b1) << 16;
        if ((b2 & 0x80) == 128) {
            b2 = (b2 & 0x7f) + 128;
        }
        l += ((long) b2) << 8;
        if ((b3 & 0x80) == 128) {
            b3 = (b3 & 0x7f) + 128;
        }
        return l + ((long) b3);
    }

    /**
     * NTP seconds count from 1900, so subtracting 2208988800 moves them to the 1970 epoch. The
     * 32-bit fraction scales to milliseconds, e.g. fraction 2147483648 gives 500 ms. An all-zero
     * field stays 0 so validateHeader can spot a missing transmit time.
     */
    private static long readTimestamp(byte[] buffer, int offset) {
        long seconds = readUnsigned32(buffer, offset);
        long fraction = readUnsigned32(buffer, offset + 4);
        if (seconds == 0 && fraction == 0) {
            return 0;
        }
        return ((seconds - 2208988800L) * 1000) + ((1000 * fraction) / 4294967296L);
    }

    /**
     * Inverse of readTimestamp, written into the transmit field at bytes 40..47. For example time
     * 1500 gives seconds 2208988801 and fraction 500 * 4294967296 / 1000 = 2147483648. The lowest
     * fraction byte is random instead of computed.
     */
    private static void writeTimestamp(byte[] buffer, long time) {
        if (time == 0) {
            Arrays.fill(buffer, 40, 48, (byte) 0);
            return;
        }
        long j = time / 1000;
        long seconds = 2208988800L + j;
        long fraction = ((time - (1000 * j)) * 4294967296L) / 1000;
        buffer[40] = (byte) ((int) (seconds >> 24));
        buffer[41] = (byte) ((int) (seconds >> 16));
        buffer[42] = (byte) ((int) (seconds >> 8));
        buffer[43] = (byte) ((int) (seconds >> 0));
        buffer[44] = (byte) ((int) (fraction >> 24));
        buffer[45] = (byte) ((int) (fraction >> 16));
        buffer[46] = (byte) ((int) (fraction >> 8));
        buffer[47] = (byte) ((int) (Math.random() * 255.0d));
    }

    public long getNtpTime() {
        return this.ntpTime;
    }

    public long getNtpTimeReference() {
        return this.ntpTimeReference;
    }

    public long getRoundTripTime() {
        return this.roundTripTime;
    }

    public long getTimeOffset() {
        return this.timeOffset;
    }

    /**
     * Only tests that the name resolves; the address itself is discarded.
     */
    public boolean host2Address(String url) {
        try {
            return InetAddress.getByName(url) != null;
        } catch (UnknownHostException e) {
            return false;
        }
    }

    /**
     * timeout is the receive timeout in milliseconds; the result is true only when a reply arrived
     * and passed validateHeader.
     */
    public boolean requestTime(String host, int timeout) {
        DatagramSocket socket = null;
        try {
            InetAddress address = InetAddress.getByName(host);
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);
            byte[] buffer = new byte[48];
            DatagramPacket request = new DatagramPacket(buffer, 48, address, 123);
            // LI = 0, version 3, mode 3 (client)
            buffer[0] = (byte) 27;
            // Wall time is read once. The interval is measured with elapsedRealtime so wall-clock
            // changes during the exchange cannot skew it.
            long requestTicks = System.currentTimeMillis();
            long requestTime = SystemClock.elapsedRealtime();
            writeTimestamp(buffer, requestTicks);
            socket.send(request);
            socket.receive(new DatagramPacket(buffer, 48));
            long responseTime = SystemClock.elapsedRealtime();
            // Local wall time at reply, derived from the request wall time plus the monotonic
            // interval.
            long responseTicks = requestTicks + (responseTime - requestTime);
            byte leap = (byte) ((buffer[0] >> 6) & 3);
            byte mode = (byte) (buffer[0] & 7);
            int stratum = buffer[1] & 255;
            long originateTime = readTimestamp(buffer, 24);
            long receiveTime = readTimestamp(buffer, 32);
            long transmitTime = readTimestamp(buffer, 40);
            validateHeader(leap, mode, stratum, transmitTime);
            // Local elapsed time minus the server's processing time, e.g. 120 ms elapsed with
            // receive 1000 and transmit 1020 gives 100.
            long roundTripTime = (responseTime - requestTime) - (transmitTime - receiveTime);
            // Standard offset ((receive - originate) + (transmit - reply)) / 2, plus
            // responseTicks. For example originate 1000, receive 1600, transmit 1610 and
            // responseTicks 1110 give (600 + 500) / 2 + 1110 = 1660.
            long clockOffset = (((transmitTime - responseTicks) + (receiveTime - originateTime)) / 2) + responseTicks;
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(226, ByteStringDecoder.decode(new byte[]{})));
            sb.append(address.toString());
            sb.append(StringDecoder.decode(108, new byte[]{}));
            sb.append(roundTripTime);
            LogUtil.i(DNTimeUtils.TAG, sb.toString());
            sb = new StringBuilder();
            sb.append(StringDecoder.decode(157, ByteStringDecoder.decode(new byte[]{})));
            sb.append(roundTripTime);
            sb.append(StringDecoder.decode(215, ByteStringDecoder.decode(new byte[]{})));
            sb.append(clockOffset - responseTicks);
            sb.append(StringDecoder.decode(48, ByteStringDecoder.decode(new byte[]{})));
            LogUtil.i(DNTimeUtils.TAG, sb.toString());
            // Continuing the example, timeOffset is 550 and ntpTime is 1660. Callers can
            // extrapolate the current time as ntpTime + elapsedRealtime - ntpTimeReference.
            this.timeOffset = clockOffset - responseTicks;
            this.ntpTime = this.timeOffset + responseTicks;
            this.ntpTimeReference = responseTime;
            this.roundTripTime = roundTripTime;
            return true;
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(155, new byte[]{}));
            sb.append(host);
            sb.append(StringDecoder.decode(233, new byte[]{}));
            sb.append(e.getMessage());
            LogUtil.i(DNTimeUtils.TAG, sb.toString());
            return false;
        } finally {
            // socket is still null when host resolution failed before it was created.
            if (socket != null) {
                socket.close();
            }
        }
    }
}
