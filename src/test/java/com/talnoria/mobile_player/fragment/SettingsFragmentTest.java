package com.talnoria.mobile_player.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.CompoundButton;

import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.activity.PlayCheckerHelper;
import com.talnoria.mobile_player.activity.SettingsActivity;
import com.talnoria.mobile_player.utility.SharedPreferenceHelper;
import com.talnoria.testing.StubServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** The settings screen (My page > settings) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void logIn() {
        server = StubServers.logIn("student1");
        SharedPreferenceHelper.saveString(context, "PREF_DOWNLOAD_MODE", "OFF");
    }

    @Test
    public void savesAnOptionAndSetsTheDownloadModeOnTheServer() throws Exception {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        CompoundButton backgroundPlay = activity.findViewById(R.id.switchcompat_use_background_play);
        backgroundPlay.performClick();
        assertTrue(SharedPreferenceHelper.loadBoolean(context, "PREF_SETTING_USE_BACKGROUND_PLAY", false));

        CompoundButton downloadMode = activity.findViewById(R.id.switchcompatdownload_mode);
        downloadMode.performClick();
        long end = System.currentTimeMillis() + 15000;
        while (!downloadMode.isChecked() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        String playerId = PlayCheckerHelper.getDeviceSerial(context);
        assertFalse(playerId.isEmpty());
        assertEquals("ON", server.downloadMode("student1").get("status"));
        assertEquals(playerId, server.downloadMode("student1").get("player_id"));
        assertEquals("ON", SharedPreferenceHelper.loadString(context, "PREF_DOWNLOAD_MODE", ""));
        assertTrue(downloadMode.isChecked());
    }
}
