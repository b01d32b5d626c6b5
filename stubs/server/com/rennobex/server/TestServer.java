package com.rennobex.server;

/**
 * Part of the replacement server standing in for the app's backend (stubs/server): the one server
 * the tests of a class loader share. Call get() before any app class is touched (e.g. in @Before):
 * it points System property "chaptervitamins.base_url" (read by utility.APIUtility) at the server,
 * and, where an earlier test of the class loader had APIUtility read another address, moves its
 * URL settings over to this server.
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
        try {
            String old = com.rennobex.utility.APIUtility.BASE_URL;
            for (java.lang.reflect.Field field : com.rennobex.utility.APIUtility.class.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (field.getType() == String.class && java.lang.reflect.Modifier.isStatic(mod)
                        && !java.lang.reflect.Modifier.isFinal(mod)) {
                    field.setAccessible(true);
                    String value = (String) field.get(null);
                    if (value != null && value.startsWith(old)) {
                        field.set(null, server.getBaseUrl() + value.substring(old.length()));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /** Reloads the seed data, dropping sessions, OTPs and everything posted. */
    public static void reset() {
        get().reset();
    }
}
