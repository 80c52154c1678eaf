package com.talnoria;

import com.talnoria.testing.AppRunner;
import com.talnoria.testing.StubServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start command (README): launches the launcher activity as Android does, with the server
 * stand-in running, and prints each screen the app reaches until it waits for the user.
 * Not one of the tests: run it with `./build.sh test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        StubServers.get();
        new AppRunner(true).start(AppRunner.launcherIntent());
        System.out.println("== the app waits for the user");
    }
}
