/*
 * Default of 15 seconds for the connect, read and write timeouts.
 */
package com.brilavan.core.common.net;

/** Timeouts in seconds. */
public class HttpOptions {
    public int connectTimeout = 15;
    public int readTimeout = 15;
    public int writeTimeout = 15;
}
