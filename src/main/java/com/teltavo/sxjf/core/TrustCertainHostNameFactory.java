/*
 * Builds an Apache SSLSocketFactory whose trust store holds one certificate read from the app
 * asset server.crt, so TLS connections made with it are checked against that certificate.
 * getDefault parses the X.509 file, stores it in an in-memory PKCS12 keystore from the BC
 * provider, and keeps the first factory built in a static field.
 */
package com.teltavo.sxjf.core;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class TrustCertainHostNameFactory extends SSLSocketFactory {
    private static TrustCertainHostNameFactory mInstance;

    public TrustCertainHostNameFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(truststore);
    }

    /**
     * Returns the cached factory once one exists, but the asset is still read and parsed on every
     * call. On any error it returns the cached instance, which is null if none was ever built.
     */
    public static TrustCertainHostNameFactory getDefault(Context context) {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            InputStream caInput = context.getAssets().open("server.crt");
            Certificate ca;
            try {
                ca = cf.generateCertificate(caInput);
            } finally {
                caInput.close();
            }
            //Create a KeyStore containing our trusted CAs
            KeyStore keyStore = KeyStore.getInstance("PKCS12","BC");
            // load(null, null) creates an empty keystore; entries cannot be added before a
            // keystore is loaded.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("trust", ca);

            if (mInstance == null) {
                mInstance = new TrustCertainHostNameFactory(keyStore);
            }
            return mInstance;
        } catch (Exception e) {
            return mInstance;
        }
    }

    /**
     * Both socket overrides only delegate to SSLSocketFactory.
     */
    @Override
    public Socket createSocket() throws IOException {
        return super.createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String s, int i, boolean b) throws IOException, UnknownHostException {
        return super.createSocket(socket, s, i, b);
    }
}
