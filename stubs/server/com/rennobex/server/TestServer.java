package com.rennobex.server;

/**
 * Part of the replacement server standing in for the app's backend (stubs/server): the one server
 * the tests of a class loader share. Call get() before any app class is touched (e.g. in @Before):
 * it points System property "chaptervitamins.base_url" (read by utility.APIUtility) at the server.
 */
public final class TestServer {

    private static ReplacementServer server;

    private TestServer() {
    }

    public static synchronized ReplacementServer get() {
        if (server == null) {
            server = ReplacementServer.start(0);
        }
        System.setProperty("chaptervitamins.base_url", server.getBaseUrl());
        return server;
    }

    /** Reloads the seed data, dropping sessions, OTPs and everything posted. */
    public static void reset() {
        get().reset();
    }
}
