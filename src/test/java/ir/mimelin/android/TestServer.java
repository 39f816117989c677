/*
 * Lazily starts a single StubServer on a port the system picks (port 0) and publishes its URL in
 * the mimelin.baseUrl system property. Because get is synchronized and checks for null, every
 * later caller receives that same server.
 */
package ir.mimelin.android;

import java.io.IOException;

import stubs.server.StubServer;

/**
 * One server replacement for the tests of a Robolectric sandbox, on a free port: the app's base URL
 * (BuildConfig.BASE_URL, read once) is pointed at it before the app first reads it.
 */
public final class TestServer {
    private static StubServer server;

    public static synchronized StubServer get() throws IOException {
        if (server == null) {
            server = new StubServer();
            int port = server.start(0);
            System.setProperty("mimelin.baseUrl", "http://127.0.0.1:" + port + "/api/");
        }
        return server;
    }
}
