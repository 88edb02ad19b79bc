package com.teltavo.sxjf.core;

import java.net.URI;

import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.impl.conn.SchemeRegistryFactory;
import org.apache.http.protocol.HttpContext;

/**
 * The one HttpClient shared by every request (NetManager reads its cookie store, so it is a
 * DefaultHttpClient). Requests come from the executor, so the connection manager is pooled.
 * When the system property "sxjf.server" is set (for example http://127.0.0.1:38080), every
 * request, redirects included, is routed to that address over plain HTTP with its own path and
 * query, whatever host and scheme its URL names; the property is read on each request. When it
 * is unset, the URL's own address is used.
 */
public class CustomerHttpClient {

    public static final String SERVER_PROPERTY = "sxjf.server";

    private static DefaultHttpClient customerHttpClient;

    private CustomerHttpClient() {
    }

    public static synchronized HttpClient getHttpClient() {
        if (customerHttpClient == null) {
            // Requests routed to "sxjf.server" go over its plain http scheme; https keeps TLS.
            SchemeRegistry schemeRegistry = SchemeRegistryFactory.createDefault();
            PoolingClientConnectionManager connectionManager = new PoolingClientConnectionManager(schemeRegistry);
            // With "sxjf.server" set all hosts share one route, so one route may use the whole pool.
            connectionManager.setMaxTotal(20);
            connectionManager.setDefaultMaxPerRoute(20);
            customerHttpClient = new DefaultHttpClient(connectionManager);
            final HttpRoutePlanner defaultPlanner = customerHttpClient.getRoutePlanner();
            customerHttpClient.setRoutePlanner(new HttpRoutePlanner() {
                @Override
                public HttpRoute determineRoute(HttpHost target, HttpRequest request, HttpContext context)
                        throws HttpException {
                    HttpHost server = getServer();
                    if (server != null) {
                        return new HttpRoute(server);
                    }
                    return defaultPlanner.determineRoute(target, request, context);
                }
            });
        }
        return customerHttpClient;
    }

    /**
     * The address named by "sxjf.server", always over plain HTTP, or null when it is not set.
     */
    private static HttpHost getServer() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.trim().length() == 0) {
            return null;
        }
        URI uri = URI.create(server.trim());
        return new HttpHost(uri.getHost(), uri.getPort(), "http");
    }
}
