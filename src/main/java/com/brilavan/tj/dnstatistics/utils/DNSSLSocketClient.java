/*
 * Supplies a TLS socket factory and a hostname verifier for HTTPS connections, both relying on the
 * platform's default certificate and hostname checks.
 */
package com.brilavan.tj.dnstatistics.utils;

import I.d_2;

import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

/**
 * 统计网络请求信任类实现
 **/
public class DNSSLSocketClient {

    /**
     * 获取HTTPS请求工具，使用系统默认的证书校验
     **/
    public static SSLSocketFactory getSSLSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance(d_2.a(210, new byte[]{}));
            // Null key and trust managers make init use the defaults, so certificates are
            // validated against the system trust store.
            sslContext.init(null, null, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // Setup errors are rethrown as unchecked exceptions, so callers need no checked
            // handling.
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取主机名校验工具
     **/
    public static HostnameVerifier getHostnameVerifier() {
        return new HostnameVerifier() {
            @Override
            public final boolean verify(String hostname, SSLSession session) {
                // Each call fetches the current default verifier and delegates to it.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };
    }
}
