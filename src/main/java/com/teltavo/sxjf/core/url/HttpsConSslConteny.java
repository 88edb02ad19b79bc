/*
 * Builds a TLS SSLContext: parses server.crt from the app assets as an X.509 certificate, stores
 * it under alias "trust" in an empty PKCS12 store from the BC provider, then takes trust managers
 * from the platform default trust store.
 */
package com.teltavo.sxjf.core.url;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class HttpsConSslConteny {
    public static SSLContext getSSLContext(Context context){
        SSLContext sslContext=null;
        try {
            CertificateFactory cf=CertificateFactory.getInstance("X.509");
            String filName="server.crt";
            InputStream certParams=context.getAssets().open(filName);
            Certificate ca;
            try {
                ca=cf.generateCertificate(certParams);
            } finally {
                // Closed in finally so the asset stream is released even when parsing throws.
                certParams.close();
            }
            KeyStore trustStore=KeyStore.getInstance("PKCS12","BC");
            trustStore.load(null,null);
            trustStore.setCertificateEntry("trust",ca);
            TrustManagerFactory trustManagerFactory=TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // 使用系统默认信任库
            trustManagerFactory.init((KeyStore) null);
            sslContext=SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null whenever any step threw, so callers must check before use.
        return sslContext;
    }
}
