/*
 * Stream helpers used by GZIPUtil: copying pulls data through a reusable buffer until end of
 * stream, and closing swallows IOException for each item separately.
 */
package com.brilavan.core.common.utils.encrypt;

import strings.StringDecoder;
import text.TextDecoder;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

/**
 * IO 工具类
 **/

public class IOUtils {
    /**
     * 1024 * 8 gives an 8192-byte buffer for the two-argument copies.
     */
    public static final int DEFAULT_BUFFER_SIZE = 1024 * 8;

    public static byte[] byteArray(int size) {
        return new byte[size];
    }

    /**
     * 关闭可关闭的对象流
     *
     * @param closeables closeable covers InputStream Reader OutputStream Writer 可变长度参数
     */
    public static void closeQuietly(final Closeable... closeables) {
        // A null array returns at once; null elements are skipped, and an IOException from one
        // close does not stop the rest from being closed.
        if (closeables == null) {
            return;
        }
        for (final Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (final IOException ignore) {

                }
            }
        }
    }

    /**
     * 复制
     */
    public static int copy(final InputStream inputStream, final OutputStream outputStream) throws IOException {
        final long count = copyLarge(inputStream, outputStream);
        // All bytes are still copied; only the returned count becomes -1 when it exceeds
        // Integer.MAX_VALUE.
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) count;
    }

    /**
     * 复制
     */
    public static long copyLarge(final InputStream inputStream, final OutputStream outputStream) throws IOException {
        return copy(inputStream, outputStream, DEFAULT_BUFFER_SIZE);
    }

    /**
     * 写数据 以二进制形式保存
     */
    public static void write(final byte[] data, final OutputStream outputStream) throws IOException {
        // Null data writes nothing and throws nothing.
        if (data != null) {
            outputStream.write(data);
        }
    }

    public static long copy(final InputStream inputStream, final OutputStream outputStream, final int bufferSize) throws IOException {
        return copyLarge(inputStream, outputStream, byteArray(bufferSize));
    }

    public static long copyLarge(final InputStream inputStream, final OutputStream outputStream,
                                 final byte[] buffer) throws IOException {//复制
        Objects.requireNonNull(inputStream, TextDecoder.decode(7, new byte[]{}));
        Objects.requireNonNull(outputStream, StringDecoder.decode(1, new byte[]{}));
        long count = 0;
        int n;
        // read returns -1 only at end of stream; each pass writes exactly the n bytes read, so a
        // short read never writes stale buffer contents.
        while (-1 != (n = inputStream.read(buffer))) {
            outputStream.write(buffer, 0, n);
            count += n;
        }
        return count;
    }
}
