package com.talnoria.testing;

import com.talnoria.mobile_player.utility.SharedPreferenceHelper;

import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/**
 * Starts the server stand-in (stubs/server) once for the test JVM on 127.0.0.1:443 and :80, where the
 * app's server names resolve (-Djdk.net.hosts.file in surefire's argLine).
 */
public final class StubServers {
    private static StubServer server;

    private StubServers() {
    }

    /** Stops the stand-in, as if the servers could not be reached; the next get() starts it again. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Starts the stand-in and signs the user in: the id and token that a login leaves in the preferences. */
    public static StubServer logIn(String user) {
        StubServer server = get();
        SharedPreferenceHelper.saveString(RuntimeEnvironment.getApplication(), "PREF_USER_ID", user);
        SharedPreferenceHelper.saveString(RuntimeEnvironment.getApplication(), "PREF_TOKEN", server.token(user));
        return server;
    }

    public static synchronized StubServer get() {
        try {
            // a listener just stopped may hold its port for a moment
            for (int tries = 0; server == null; tries++) {
                try {
                    server = StubServer.start(443, 80);
                } catch (java.net.BindException e) {
                    if (tries == 50) {
                        throw e;
                    }
                    Thread.sleep(100);
                }
            }
            server.reset();
            server.clearLog();
            return server;
        } catch (java.io.IOException | InterruptedException e) {
            throw new IllegalStateException("the server stand-in could not start", e);
        }
    }
}
