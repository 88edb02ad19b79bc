/*
 * Hostname verifier that hands every check to the default verifier of HttpsURLConnection and
 * returns its answer.
 */
package com.teltavo.sxjf.core.url;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class TrustAnyHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session)
    {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
