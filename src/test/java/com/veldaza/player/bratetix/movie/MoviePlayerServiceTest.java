package com.veldaza.player.bratetix.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.ViewGroup;

import com.veldaza.player.bratetix.R;
import com.veldaza.player.bratetix.controller.ControllerOverlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * MoviePlayerService driven with MovieActivity's messages: the handshake, the player built in the
 * movie screen's root view, a stream the SDK can't open (this screen has no storage) ending in the
 * failed-to-play dialog that closes the screen, and stop releasing the player.
 */
@RunWith(RobolectricTestRunner.class)
public class MoviePlayerServiceTest {

    @Test
    public void messagesBuildThePlayerAndAnUnplayableStreamClosesTheScreen() throws Exception {
        MovieActivity activity = Robolectric.buildActivity(MovieActivity.class, new Intent()).setup().get();
        Dialog libraryError = ShadowDialog.getLatestDialog();
        ViewGroup root = activity.findViewById(R.id.movie_view_root);

        ServiceController<MoviePlayerService> service = Robolectric.buildService(MoviePlayerService.class).create();
        Messenger messenger = new Messenger(service.get().onBind(new Intent(activity, MoviePlayerService.class)));
        List<Integer> replies = new ArrayList<>();
        Handler client = new Handler(Looper.getMainLooper(), msg -> replies.add(msg.what));

        messenger.send(Message.obtain(null, 10, client));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(10), replies);

        messenger.send(Message.obtain(null, 11, activity));
        messenger.send(Message.obtain(null, 12, root));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MoviePlayerService.isPlayerNull());
        assertEquals(2, root.getChildCount());
        assertEquals(ControllerOverlay.REPEAT_MODE_DISABLE, MoviePlayerService.controller().abRepeatStatus());

        messenger.send(Message.obtain(null, 13, "https://media.lecture-portal.example/token/tok"));
        Dialog dialog = libraryError;
        for (int i = 0; i < 100 && dialog == libraryError; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue(dialog != libraryError && dialog.isShowing());
        assertTrue(shadowOf((AlertDialog) dialog).getTitle().toString().startsWith(activity.getString(R.string.failed_to_play_title)));

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        messenger.send(Message.obtain(null, 18));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MoviePlayerService.isPlayerNull());
        assertEquals(0, root.getChildCount());
        service.destroy();
    }
}
