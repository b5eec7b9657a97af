package com.leon.channel.reader;

import java.io.File;

/**
 * Stand-in for the VasDolly channel reader (com.leon.channel:reader, not served): it reads no
 * signing block or comment and answers with no channel.
 */
public final class ChannelReader {
    public static String getChannelByV2(File apk) {
        return null;
    }

    public static String getChannelByV1(File apk) {
        return null;
    }
}
