package com.dalvilia.mcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TMCMTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** As the media player drives it for content that blocks emulators: this machine runs as root. */
    @Test
    public void rootIsReportedToThePlayerByBroadcast() {
        List<Integer> messages = new ArrayList<>();
        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                messages.add(intent.getIntExtra("dalvilia.mcm.message", 100));
            }
        }, new IntentFilter("com.dalvilia.mcm.receiver"));

        TMCM tmcm = new TMCM();
        assertEquals(1, tmcm.initProtect(activity));
        tmcm.setProtect(1);
        tmcm.setProtect(2);
        tmcm.start(activity);
        tmcm.checkProtect();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(messages.contains(101));
        assertNotEquals(0, tmcm.checkStatus() & 2);
        tmcm.finalProtect();
    }

    @Test
    public void screenshotModuleSecuresTheWindowUntilStopped() {
        TMCM tmcm = new TMCM();
        assertEquals(1, tmcm.initProtect(activity));
        tmcm.setProtect(14);
        tmcm.start(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);

        tmcm.stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        tmcm.finalProtect();
    }

    /** A pause and a resume within the remote-control checker's one-second sleep. */
    @Test
    public void remoteControlCheckPollsOnceAfterAQuickPauseAndResume() throws Exception {
        TMCM tmcm = new TMCM();
        assertEquals(1, tmcm.initProtect(activity));
        tmcm.setProtect(13);
        tmcm.start(activity);
        tmcm.pause();
        tmcm.resume(activity);
        Thread.sleep(1500);
        assertEquals(1, Thread.getAllStackTraces().values().stream()
                .filter(stack -> Arrays.stream(stack).anyMatch(frame -> frame.getClassName().endsWith(".RemoteProcessChecker")))
                .count());
        tmcm.finalProtect();
    }
}
