/*
 * Keeps one Server in a static field shared by every test in the JVM. start creates it on the
 * first call and returns its base URL on every call, and server() makes sure it exists before
 * returning it.
 */
package com.belrerel.charge;

import java.io.IOException;
import java.nio.file.Paths;

import server.Server;

/**
 * Starts the stand-in server (stubs/server) once for the whole run, and points each server
 * setting of the app at it.
 */
public final class StandIn {

    private static Server server;

    private StandIn() {
    }

    /**
     * Synchronized so only one server is ever created. Port 0 lets the system choose a free port,
     * which is why every URL is built from server.port() after the server starts.
     */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = new Server(0, Paths.get("stubs/server/data"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.start();
            String base = "http://127.0.0.1:" + server.port();
            System.setProperty("adserver.url", base);
            System.setProperty("weather.api.url", base);
            System.setProperty("clean.server.url", base);
            System.setProperty("found.ad.url", base + "/adsw/jmad.html");
            System.setProperty("news.server.url", base);
        }
        return "http://127.0.0.1:" + server.port();
    }

    public static Server server() {
        start();
        return server;
    }
}
