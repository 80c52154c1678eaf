package com.talnoria.mobile_player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.content.DialogInterface;
import android.net.Network;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.download.box.DownloadBoxProductFragment;
import com.talnoria.mobile_player.utility.SharedPreferenceHelper;
import com.talnoria.testing.AppRunner;
import com.talnoria.testing.StubServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StubServer;

/** Web and id/password login, then the main screen's notice popups, attendance and notices. */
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
    public void webLoginCallbackSavesTheAccountAndOpensTheNewNoticesAsPopups() {
        StubServer server = StubServers.get();
        Activity main = runner.start(new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class));
        main.findViewById(R.id.layoutNavi1).performClick();
        runner.settle(500);
        main.findViewById(R.id.includeAuthError).findViewById(R.id.error_button).performClick();
        runner.settle(500);
        Activity login = runner.current();
        WebView page = login.findViewById(R.id.auth_webView);
        // an SMS from the code sender (GSM SMS-DELIVER from 15550100, text "1234") goes into the page
        byte[] pdu = {0x00, 0x04, 0x08, (byte) 0x81, 0x51, 0x55, 0x10, 0x00, 0x00, 0x00,
                0x62, 0x21, 0x41, 0x21, 0x00, 0x00, 0x00, 0x04, 0x31, (byte) 0xD9, (byte) 0x8C, 0x06};
        login.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] {pdu}));
        runner.settle(300);
        assertEquals("javascript:input_code(\"1234\")", shadowOf(page).getLastLoadedUrl());
        // a handler address without the id is passed over
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://member.auth-portal.example/member/appHandler?name=a&token=b");
        assertEquals("", SharedPreferenceHelper.loadString(login, "PREF_TOKEN", ""));
        // the login page ends by sending the WebView to the member app handler
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://member.auth-portal.example/member/appHandler"
                + "?id=student1&name=%ED%95%99%EC%83%9D&token=" + server.token("student1") + "&status=ON&player_id="
                + PlayCheckerHelper.getDeviceSerial(login) + "&callType=login");
        runner.settle(300);
        assertTrue(AppRunner.dialogTexts().contains("학생" + login.getString(R.string.dialog_login_auth_web_msg)));
        assertEquals(server.token("student1"), SharedPreferenceHelper.loadString(login, "PREF_TOKEN", ""));
        assertEquals("ON", SharedPreferenceHelper.loadString(login, "PREF_DOWNLOAD_MODE", ""));

        AppRunner.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        runner.settle(1000);
        Activity popup = runner.current();
        assertEquals(NotiPopupActivity.class, popup.getClass());
        assertEquals("겨울 방학 특강 안내", ((TextView) popup.findViewById(R.id.tvNotiPopupTitle)).getText().toString());
        popup.findViewById(R.id.btnNotiPopupOK).performClick();
        runner.settle(300);
        assertEquals("플레이어 업데이트", ((TextView) runner.current().findViewById(R.id.tvNotiPopupTitle)).getText().toString());
        assertTrue(SharedPreferenceHelper.loadNoticeIdList(main).contains("11"));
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
        StubServer server = StubServers.logIn("student1");
        Activity main = runner.start(new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class));

        main.findViewById(R.id.imagebutton_toolbar_attend).performClick();
        runner.settle(500);
        assertTrue(AppRunner.dialogTexts().contains(main.getString(R.string.options_menu_item_check_attendance)));
        assertEquals(1, server.requests("mapi.lecture-portal.example", "/api/v2/attend").size());

        main.findViewById(R.id.imagebutton_toolbar_noti).performClick();
        runner.settle(500);
        Activity notices = runner.current();
        assertEquals(NotiListActivity.class, notices.getClass());
        ListView list = notices.findViewById(R.id.lvNotiList);
        list.getAdapter().getView(0, null, list).findViewById(R.id.layout_noti_item).performClick();
        runner.settle(300);
        Activity notice = runner.current();
        assertEquals(NotiActivity.class, notice.getClass());
        assertEquals("겨울 방학 특강 안내", ((TextView) notice.findViewById(R.id.tvNotiTitle)).getText().toString());
        assertTrue(((TextView) notice.findViewById(R.id.tvNotiContent)).getText().toString().contains("12월 21일"));
    }

    @Test
    public void theDownloadBoxAskedForWhileTheMainScreenIsOpenIsShown() {
        StubServers.logIn("student1");
        ActivityController<Main2Activity> main = Robolectric.buildActivity(Main2Activity.class).setup();
        // clear-top and single-top hand the intent to the open main screen
        Main2Activity.startMain(main.get(), true);
        main.newIntent(shadowOf(main.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.get().getSupportFragmentManager().findFragmentById(R.id.flContent) instanceof DownloadBoxProductFragment);
    }
}
