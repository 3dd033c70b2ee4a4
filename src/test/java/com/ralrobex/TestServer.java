/*
 * Starts LocalServer lazily on the first get call, publishes its URL in the qts.server.url system
 * property, and returns that same instance afterwards; synchronized keeps two first calls from
 * starting two servers.
 */
package com.ralrobex;

import localserver.LocalServer;

/**
 * One server replacement per sandbox: the app's hosts are read once, so every test class of a run
 * talks to the same server. It is started before the application boots (call from @BeforeClass).
 */
public final class TestServer {
    private static LocalServer server;

    private TestServer() {
    }

    public static synchronized LocalServer get() {
        if (server == null) {
            server = LocalServer.start();
            System.setProperty("qts.server.url", server.url());
        }
        return server;
    }
}
