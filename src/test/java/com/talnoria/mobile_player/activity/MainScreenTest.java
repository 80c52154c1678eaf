package com.talnoria.mobile_player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.widget.EditText;

import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.utility.SharedPreferenceHelper;
import com.talnoria.testing.AppRunner;
import com.talnoria.testing.StubServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** Jobs 2 and 3: id/password login, then the main screen's attendance and notice list. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final AppRunner runner = new AppRunner(false);

    @Test
    public void idAndPasswordLoginChecksThePasswordAndSavesTheAccount() {
        StubServer server = StubServers.get();
        Activity login = runner.start(new Intent(RuntimeEnvironment.getApplication(), AuthActivity.class));
        ((EditText) login.findViewById(R.id.id)).setText("student1");
        ((EditText) login.findViewById(R.id.password)).setText("wrong");
        login.findViewById(R.id.button_login).performClick();
        runner.settle(500);
        assertTrue(AppRunner.dialogTexts() != null);
        assertEquals("", SharedPreferenceHelper.loadString(login, "PREF_TOKEN", ""));

        ((EditText) login.findViewById(R.id.password)).setText("pass1234");
        login.findViewById(R.id.button_login).performClick();
        runner.waitFor(login::isFinishing, 10_000);
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(login).getResultCode());
        assertEquals(server.token("student1"), SharedPreferenceHelper.loadString(login, "PREF_TOKEN", ""));
    }

    @Test
    public void offlineTheRefusedPlayerLibraryShowsItsNetworkError() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (Network network : cm.getAllNetworks()) {
            shadowOf(cm).removeNetwork(network);
        }
        Activity main = runner.start(new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class));
        assertTrue(AppRunner.dialogTexts().contains(main.getString(R.string.library_network_error_title)));
    }

    @Test
    public void attendanceIsTakenOnceADayAndTheNoticeListOpens() {
        StubServer server = StubServers.get();
        SharedPreferenceHelper.saveString(RuntimeEnvironment.getApplication(), "PREF_USER_ID", "student1");
        SharedPreferenceHelper.saveString(RuntimeEnvironment.getApplication(), "PREF_TOKEN", server.token("student1"));
        Activity main = runner.start(new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class));

        main.findViewById(R.id.imagebutton_toolbar_attend).performClick();
        runner.settle(500);
        assertTrue(AppRunner.dialogTexts().contains(main.getString(R.string.options_menu_item_check_attendance)));
        assertEquals(1, server.requests("mapi.lecture-portal.example", "/api/v2/attend").size());

        main.findViewById(R.id.imagebutton_toolbar_noti).performClick();
        runner.settle(500);
        assertEquals(NotiListActivity.class, runner.current().getClass());
    }
}
