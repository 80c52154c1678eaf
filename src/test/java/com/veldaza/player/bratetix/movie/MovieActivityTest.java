package com.veldaza.player.bratetix.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.veldaza.player.bratetix.PlaySettings;
import com.veldaza.player.bratetix.Player;
import com.veldaza.player.bratetix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The movie screen behind the media SDK's licence: the player library is started as Main2Activity
 * starts it, the licence is refused, and MovieActivity, opened with the intent Player.playStreaming
 * builds, shows the library error and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class MovieActivityTest {

    @Test
    public void refusedLicenceShowsLibraryErrorAndFinishes() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean called = new AtomicBoolean();
        AtomicReference<Player> ready = new AtomicReference<>();
        Player.getInstance(host, "YOUR_BRATETIX_CLIENT_KEY", "2024/12/31", false, (player, external) -> {
            ready.set(player);
            called.set(true);
        });
        for (int i = 0; i < 100 && !called.get(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(called.get());
        assertNull(ready.get());

        Intent intent = new Intent(host, MovieActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("EXTRA_STRING_TOKEN_URL", "https://media.lecture-portal.example/token/tok");
        intent.putExtra("EXTRA_STRING_TITLE", "1. Lecture");
        intent.putExtra("EXTRA_PARCELABLE_PLAY_SETTINGS", new PlaySettings());
        ActivityController<MovieActivity> controller = Robolectric.buildActivity(MovieActivity.class, intent).setup();
        MovieActivity activity = controller.get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.library_error_title), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.library_error_msg), shadowOf(dialog).getMessage().toString());
        assertFalse(activity.isFinishing());
        assertTrue(MoviePlayerService.isPlayerNull());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
