package com.veldaza.player.bratetix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Player.getInstance as Main2Activity calls it, with its client key and licence date: the media
 * SDK's engine refuses the licence, and the player reports no storage.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerLicenceTest {
    @Test
    public void refusedLicenceReportsNoPlayer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean called = new AtomicBoolean();
        AtomicReference<Player> reported = new AtomicReference<>();

        Player.getInstance(activity, "YOUR_BRATETIX_CLIENT_KEY", "2024/12/31", false, (player, useExternalStorage) -> {
            reported.set(player);
            called.set(true);
        });
        // device setup runs on its own thread and answers through the UI thread
        for (int i = 0; i < 100 && !called.get(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(called.get());
        assertNull(reported.get());
        assertFalse(Player.isReady());
    }
}
