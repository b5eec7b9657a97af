/*
 * X509TrustManager that checks server certificate chains with the platform's default trust manager
 * and advertises no accepted issuers.
 */
package com.brilavan.tj.dnstatistics.utils;

import I.d_2;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.security.cert.CertificateException;

/**
 * 统计网络请求会话信任策略
 **/
final class LenientTrustManager implements X509TrustManager {

    /**
     * @param certs    待检测的证书
     * @param authType 证书验证类型
     */
    @Override
    public final void checkClientTrusted(X509Certificate[] certs, String authType) {
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] certs, String authType) throws java.security.cert.CertificateException {
        // A default manager is looked up again on every check. Its CertificateException
        // propagates, and that rejects the chain.
        defaultTrustManager().checkServerTrusted(certs, authType);
    }

    private static X509TrustManager defaultTrustManager() throws java.security.cert.CertificateException {
        try {
            // A null KeyStore makes the factory load the system's default trusted certificates,
            // and the first X509TrustManager it offers is used.
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            // Factory errors are wrapped so that callers only ever see CertificateException. The
            // case where no X509 manager exists is reported the same way below.
            throw new java.security.cert.CertificateException(e);
        }
        throw new java.security.cert.CertificateException("No default X509TrustManager");
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        // An empty array means no certificate issuers are advertised to the peer.
        return new X509Certificate[0];
    }

}
